// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models;

import java.util.List;

public class BlackBox {
    public final List<MemoryUsage> memoryUsages;
    public final List<AppMemoryUsage> appMemoryUsages;
    public final List<DiskUsage> diskUsages;
    public final List<BatteryUsage> batteryUsages;
    public final List<NetworkUsage> networkUsages;
    public final List<Orientation> orientations;

    public BlackBox(List<MemoryUsage> memoryUsages, List<AppMemoryUsage> appMemoryUsages, List<DiskUsage> diskUsages,
            List<BatteryUsage> batteryUsages, List<NetworkUsage> networkUsages, List<Orientation> orientations) {
        this.memoryUsages = memoryUsages;
        this.appMemoryUsages = appMemoryUsages;
        this.diskUsages = diskUsages;
        this.batteryUsages = batteryUsages;
        this.networkUsages = networkUsages;
        this.orientations = orientations;
    }
}
