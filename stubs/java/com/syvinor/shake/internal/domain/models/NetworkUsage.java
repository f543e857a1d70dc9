// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models;

public class NetworkUsage implements TimeOccurred {
    public String networkType;
    public String ssid;
    public String timeOccurred;

    public NetworkUsage(String networkType, String ssid, String timeOccurred) {
        this.networkType = networkType;
        this.ssid = ssid;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
