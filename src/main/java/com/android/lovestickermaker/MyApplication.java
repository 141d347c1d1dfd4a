/*
 * Sets up process-wide state when the app starts: it records this instance for getInstance,
 * creates a shared AppOpenManager once, and initialises the Audience Network SDK with a list of
 * test device ids. Other classes read the static appOpenManager and getInstance.
 */
package com.android.lovestickermaker;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {

    public static AppOpenManager appOpenManager;
    private static MyApplication singleton;
    private BroadcastReceiver mNetworkReceiver;

    /**
     * Returns the instance set in onCreate. If called before onCreate has run, it builds a new
     * MyApplication with its constructor and stores that instead.
     */
    public static MyApplication getInstance() {
        if (singleton == null) {
            singleton = new MyApplication();
        }
        return singleton;
    }

    private void setFBSdk() {
        // Initialises the SDK first, then registers each listed id as a test device.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000001");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000002");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000003");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000004");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000005");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000006");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000007");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000008");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000009");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000010");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000011");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000012");
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000013");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helpers run, so getInstance returns this object from here on.
        singleton = this;
        setAppOpenManager();
        setFBSdk();
    }

    public void setAppOpenManager() {
        // The null check keeps one AppOpenManager per process even if this method is called again.
        if (appOpenManager == null) {
            appOpenManager = new AppOpenManager(this);
        }
    }
}
