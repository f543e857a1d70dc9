#!/usr/bin/env python3
"""Lays src/main/java into OUT as symbolic links, less the files named in excluded-sources.txt
(one path a line, relative to src/main/java; '#' starts a comment): the one list of the first
commit's files that do not compile yet.

usage: filter-sources.py BASEDIR OUT
"""
import os, shutil, sys

base, out = sys.argv[1], sys.argv[2]
src = os.path.join(base, 'src', 'main', 'java')
excluded = set()
with open(os.path.join(base, 'excluded-sources.txt')) as f:
    for line in f:
        line = line.split('#', 1)[0].strip()
        if line:
            excluded.add(line)
shutil.rmtree(out, ignore_errors=True)
kept = 0
for root, _, files in os.walk(src):
    for name in files:
        rel = os.path.relpath(os.path.join(root, name), src)
        if rel in excluded:
            continue
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(root, name), dest)
        kept += 1
missing = [e for e in excluded if not os.path.exists(os.path.join(src, e))]
if missing:
    sys.exit('excluded-sources.txt names files that do not exist: ' + ', '.join(sorted(missing)))
print(f'filter-sources: {kept} files in the build, {len(excluded)} left out')
