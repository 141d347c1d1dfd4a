// Stand-in for Audience Network (AudienceNetworkAds): initialize does nothing; no ad network is reached.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Does nothing here, unlike the SDK, which starts its own initialization.
     */
    public static void initialize(Context context) {
    }
}
