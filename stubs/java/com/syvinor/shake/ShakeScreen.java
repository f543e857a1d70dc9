// Stand-in for the bug-report SDK (com.syvinor.shake): the screens show() can ask for.
package com.syvinor.shake;

public enum ShakeScreen {
    HOME, NEW
}
