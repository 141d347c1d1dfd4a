// Stand-in for a Mobile Ads / consent SDK internal (main-thread check) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package b7;

import android.os.Looper;

public final class l0_2 {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
