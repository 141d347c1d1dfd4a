/*
 * Saves and reads int values in the private preferences file "smallnativepref". setInt writes with
 * the synchronous commit, and getInt returns 0 for a key that was never set.
 */
package com.android.gfc_adshelper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    private Context context;

    public SharedPreferencesUtil(Context context) {
        this.context = context;
        if (pref == null) {
            pref = this.context.getSharedPreferences("smallnativepref", Context.MODE_PRIVATE);
        }
        // One editor is created per instance and reused by every setInt.
        editor = pref.edit();
    }

    public void setInt(String key, int val) {
        editor.putInt(key, val);
        editor.commit();
    }

    public Context getContext() {
        return context;
    }

    public int getInt(String key) {
        return pref.getInt(key, 0);
    }
}
