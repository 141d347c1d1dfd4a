/*
 * Wraps the app's private SharedPreferences file, named after the package, to store boolean flags;
 * each write commits synchronously before returning.
 */
package com.android.gfc_adshelper.ad.splash;

import android.content.Context;
import android.content.SharedPreferences;

public class SplashPrefManager {
    private Context context;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public SplashPrefManager(Context context) {
        this.context = context;
        if (pref == null) {
            pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        editor = pref.edit();
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        // Unset keys read as true, so a flag stays on until something stores false.
        return pref.getBoolean(key, true);
    }

    public Context getContext() {
        return context;
    }
}
