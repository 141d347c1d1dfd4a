// Stand-in for an ads SDK internal (the debug log) that the app.core code names.
package app.util;

import android.util.Log;

public final class DebugLog {
    public static void log(String message) {
        Log.d("Ads", message);
    }
}
