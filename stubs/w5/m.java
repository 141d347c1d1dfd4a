// Stand-in for a Mobile Ads / consent SDK internal (the SDK log) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package w5;

import android.util.Log;

public final class m {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(int level) {
        Log.println(level, "Ads", "Remote call failed");
    }
}
