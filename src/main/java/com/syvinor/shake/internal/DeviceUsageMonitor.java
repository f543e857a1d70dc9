/*
 * Keeps rolling histories of device readings while the black-box setting is on and returns the
 * last minute of them as a BlackBox. updateMonitoring starts or cancels two fixed-rate tasks on a
 * shared scheduled executor. Every 500 ms the first task appends memory, app memory and disk
 * readings; every 2000 ms the second appends battery, network and orientation readings. Each
 * append trims the oldest entry at the cap and writes the whole list to JsonStorage under its key,
 * and the constructor reloads those lists. getBlackBox reads the same lists from caller threads
 * while sampling goes on.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syvinor.shake.internal.domain.models.AppMemoryUsage;
import com.syvinor.shake.internal.domain.models.BatteryUsage;
import com.syvinor.shake.internal.domain.models.BlackBox;
import com.syvinor.shake.internal.domain.models.DiskUsage;
import com.syvinor.shake.internal.domain.models.MemoryUsage;
import com.syvinor.shake.internal.domain.models.NetworkUsage;
import com.syvinor.shake.internal.domain.models.Orientation;
import com.syvinor.shake.internal.domain.models.TimeOccurred;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.internal.utils.JsonStorage;
import com.syvinor.shake.internal.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DeviceUsageMonitor {
    private final Context context;
    private final DeviceInfo deviceInfo;
    /**
     * Copy-on-write lists let the sampling threads append and trim while getBlackBox copies them
     * on another thread without locking.
     */
    private final CopyOnWriteArrayList<NetworkUsage> networkUsages;
    private final CopyOnWriteArrayList<Orientation> orientations;
    private final CopyOnWriteArrayList<AppMemoryUsage> appMemoryUsages;
    private final CopyOnWriteArrayList<DiskUsage> diskUsages;
    private final CopyOnWriteArrayList<MemoryUsage> memoryUsages;
    private final CopyOnWriteArrayList<BatteryUsage> batteryUsages;
    private final SettingsStore settingsStore;
    /**
     * Both sampling tasks share this executor; a run that takes longer than its period delays the
     * next run of that task rather than overlapping it.
     */
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(6);
    /**
     * Null until first scheduled; startMonitoring and stopMonitoring treat null or cancelled as
     * not running.
     */
    private ScheduledFuture<?> frequentSamplingFuture;
    private ScheduledFuture<?> slowSamplingFuture;

    public DeviceUsageMonitor(Context context, SettingsStore settingsStore) {
        this.context = context;
        this.settingsStore = settingsStore;
        this.deviceInfo = new DeviceInfo(context);
        // Lists saved by earlier samples are loaded first, so a new monitor continues the stored
        // history, whose entries may predate this session.
        this.memoryUsages = JsonStorage.loadList(context, "KEY_MEMORY_USAGES", MemoryUsage.class);
        this.appMemoryUsages = JsonStorage.loadList(context, "KEY_APP_MEMORY_USAGES", AppMemoryUsage.class);
        this.diskUsages = JsonStorage.loadList(context, "KEY_DISK_USAGES", DiskUsage.class);
        this.batteryUsages = JsonStorage.loadList(context, "KEY_BATTERY_USAGES", BatteryUsage.class);
        this.networkUsages = JsonStorage.loadList(context, "KEY_NETWORK_USAGES", NetworkUsage.class);
        this.orientations = JsonStorage.loadList(context, "KEY_ORIENTATIONS", Orientation.class);
    }

    /**
     * The sampling tasks reach the private record methods through these forwarders.
     */
    public static void sampleMemoryUsage(DeviceUsageMonitor deviceUsageMonitor, String timestamp) {
        deviceUsageMonitor.recordMemoryUsage(timestamp);
    }

    public static void sampleAppMemoryUsage(DeviceUsageMonitor deviceUsageMonitor, String timestamp) {
        deviceUsageMonitor.recordAppMemoryUsage(timestamp);
    }

    public static void sampleDiskUsage(DeviceUsageMonitor deviceUsageMonitor, String timestamp) {
        deviceUsageMonitor.recordDiskUsage(timestamp);
    }

    public static void sampleBatteryUsage(DeviceUsageMonitor deviceUsageMonitor, String timestamp) {
        deviceUsageMonitor.recordBatteryUsage(timestamp);
    }

    public static void sampleNetworkUsage(DeviceUsageMonitor deviceUsageMonitor, String timestamp) {
        deviceUsageMonitor.recordNetworkUsage(timestamp);
    }

    public static void sampleOrientation(DeviceUsageMonitor deviceUsageMonitor, String timestamp) {
        deviceUsageMonitor.recordOrientation(timestamp);
    }

    private void startMonitoring() {
        Future<?> future = this.frequentSamplingFuture;
        // Rescheduling only when absent or cancelled keeps repeated updateMonitoring calls from
        // stacking duplicate tasks.
        if (future == null || future.isCancelled()) {
            scheduleFrequentSampling();
        }
        Future<?> future2 = this.slowSamplingFuture;
        if (future2 == null || future2.isCancelled()) {
            scheduleSlowSampling();
        }
    }

    private void stopMonitoring() {
        ScheduledFuture<?> scheduledFuture = this.slowSamplingFuture;
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            // cancel(false) lets a sample already running finish, so one more entry can be
            // appended and saved after this returns.
            this.slowSamplingFuture.cancel(false);
        }
        ScheduledFuture<?> scheduledFuture2 = this.frequentSamplingFuture;
        if (scheduledFuture2 != null && !scheduledFuture2.isCancelled()) {
            this.frequentSamplingFuture.cancel(false);
        }
    }

    private void scheduleFrequentSampling() {
        // Starts at once and repeats every 500 ms; with the cap of 120 entries, the memory, app
        // memory and disk lists hold about 60 seconds.
        this.frequentSamplingFuture = this.executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // One timestamp is shared by the three readings of a tick, so they line up in the
                // BlackBox.
                String timestamp = TimeUtils.getCurrentTimestamp();
                DeviceUsageMonitor.sampleMemoryUsage(DeviceUsageMonitor.this, timestamp);
                DeviceUsageMonitor.sampleAppMemoryUsage(DeviceUsageMonitor.this, timestamp);
                DeviceUsageMonitor.sampleDiskUsage(DeviceUsageMonitor.this, timestamp);
            }
        }, 0L, 500L, TimeUnit.MILLISECONDS);
    }

    private void scheduleSlowSampling() {
        // Starts at once and repeats every 2000 ms; 30 entries at that rate also span about 60
        // seconds.
        this.slowSamplingFuture = this.executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                String timestamp = TimeUtils.getCurrentTimestamp();
                DeviceUsageMonitor.sampleBatteryUsage(DeviceUsageMonitor.this, timestamp);
                DeviceUsageMonitor.sampleNetworkUsage(DeviceUsageMonitor.this, timestamp);
                DeviceUsageMonitor.sampleOrientation(DeviceUsageMonitor.this, timestamp);
            }
        }, 0L, 2000L, TimeUnit.MILLISECONDS);
    }

    private void recordMemoryUsage(String timestamp) {
        // At 120 entries the oldest, at index 0, is dropped before the new one is added, so a full
        // list stays at 120: the 121st sample evicts the first.
        if (this.memoryUsages.size() >= 120) {
            this.memoryUsages.remove(0);
        }
        MemoryUsage memoryUsage = new MemoryUsage(this.deviceInfo.getUsedMemory(), timestamp);
        this.memoryUsages.add(memoryUsage);
        // Saving a plain ArrayList copy rewrites the whole stored list on every sample, twice a
        // second for each of the three frequent lists.
        JsonStorage.saveList(this.context, new ArrayList(this.memoryUsages), "KEY_MEMORY_USAGES");
    }

    private void recordAppMemoryUsage(String timestamp) {
        if (this.appMemoryUsages.size() >= 120) {
            this.appMemoryUsages.remove(0);
        }
        AppMemoryUsage appMemoryUsage = new AppMemoryUsage(this.deviceInfo.getAppUsedMemory(), timestamp);
        this.appMemoryUsages.add(appMemoryUsage);
        JsonStorage.saveList(this.context, new ArrayList(this.appMemoryUsages), "KEY_APP_MEMORY_USAGES");
    }

    private void recordDiskUsage(String timestamp) {
        if (this.diskUsages.size() >= 120) {
            this.diskUsages.remove(0);
        }
        DiskUsage diskUsage = new DiskUsage(this.deviceInfo.getUsedDiskSpace(), timestamp);
        this.diskUsages.add(diskUsage);
        JsonStorage.saveList(this.context, new ArrayList(this.diskUsages), "KEY_DISK_USAGES");
    }

    private void recordBatteryUsage(String timestamp) {
        // Slow-rate lists cap at 30 entries, dropping the oldest first.
        if (this.batteryUsages.size() >= 30) {
            this.batteryUsages.remove(0);
        }
        BatteryUsage batteryUsage = new BatteryUsage(this.deviceInfo.getBatteryStatus(), this.deviceInfo.getBatteryLevel(), timestamp);
        this.batteryUsages.add(batteryUsage);
        JsonStorage.saveList(this.context, new ArrayList(this.batteryUsages), "KEY_BATTERY_USAGES");
    }

    private void recordNetworkUsage(String timestamp) {
        if (this.networkUsages.size() >= 30) {
            this.networkUsages.remove(0);
        }
        NetworkUsage networkUsage = new NetworkUsage(this.deviceInfo.getNetworkType(), this.deviceInfo.getSSID(), timestamp);
        this.networkUsages.add(networkUsage);
        JsonStorage.saveList(this.context, new ArrayList(this.networkUsages), "KEY_NETWORK_USAGES");
    }

    private void recordOrientation(String timestamp) {
        if (this.orientations.size() >= 30) {
            this.orientations.remove(0);
        }
        Orientation orientation = new Orientation(this.deviceInfo.getOrientation(), timestamp);
        this.orientations.add(orientation);
        JsonStorage.saveList(this.context, new ArrayList(this.orientations), "KEY_ORIENTATIONS");
    }

    // Keeps only the entries from the last minute before the newest entry.
    @NonNull
    private <T extends TimeOccurred> List<T> filterLastMinute(List<T> list) {
        // One copy gives the empty check, the newest entry and the loop the same elements while
        // sampling threads keep appending and trimming.
        ArrayList<T> snapshot = new ArrayList<>(list);
        ArrayList<T> recent = new ArrayList<>();
        if (snapshot.isEmpty()) {
            return recent;
        }
        // The newest entry is taken as the last one, since the record methods only append at the
        // end.
        long latest = TimeUtils.toEpochMillis(snapshot.get(snapshot.size() - 1).getTimeOccurred());
        for (T item : snapshot) {
            // The cutoff is inclusive: a newest entry at 90000 ms gives a cutoff of 30000 ms, so
            // an entry at 30000 is kept and one at 29999 is dropped.
            if (TimeUtils.toEpochMillis(item.getTimeOccurred()) >= latest - TimeUnit.MINUTES.toMillis(1L)) {
                recent.add(item);
            }
        }
        return recent;
    }

    public void updateMonitoring() {
        // Calling this again with the setting unchanged leaves running tasks alone or keeps them
        // cancelled.
        if (this.settingsStore.isBlackBoxEnabled()) {
            startMonitoring();
        } else {
            stopMonitoring();
        }
    }

    public BlackBox getBlackBox() {
        // Returns null when the black box is off, even if stored history exists.
        if (!this.settingsStore.isBlackBoxEnabled()) {
            return null;
        }
        // Each list is filtered on its own, so each category's minute is measured from its own
        // newest entry.
        return new BlackBox(filterLastMinute(this.memoryUsages), filterLastMinute(this.appMemoryUsages), filterLastMinute(this.diskUsages), filterLastMinute(this.batteryUsages), filterLastMinute(this.networkUsages), filterLastMinute(this.orientations));
    }
}
