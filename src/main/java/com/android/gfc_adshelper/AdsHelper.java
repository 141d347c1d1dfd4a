package com.android.gfc_adshelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Small shared helpers of the ad code: string check, log, network state and the custom tab that
 * opens link ads.
 */
public class AdsHelper {

    /**
     * True for null, empty or whitespace-only text, so a blank configured id counts as unset.
     */
    public static boolean isEmptyStr(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static void printAdsLog(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * True while the active network is connected, as ConnectivityManager reports it.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens the link in a custom tab; with no browser for custom tabs it falls back to any app
     * that views the link.
     */
    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            customTabsIntent.launchUrl(context, uri);
        } catch (ActivityNotFoundException e) {
            // The plain view intent always carries NEW_TASK, whatever kind of context starts it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                // With no app to view the link, the click is only logged.
                printAdsLog("openCustomTab", "No app can open " + uri);
            }
        }
    }
}
