// Stand-in for Audience Network (AdSettings): adding a test device does nothing here.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Ignores the hash here; the SDK marks that device as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
