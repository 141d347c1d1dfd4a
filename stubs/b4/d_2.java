// Stand-in for a Mobile Ads / consent SDK internal (consent form load listener) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package b4;

import android.app.Activity;

/** Called with a loaded consent form; nothing loads here, so it only keeps its owner. */
public final class d_2 {
    public final Activity activity;
    public final p8.b_2.a_2 listener;
    public final int kind;

    public d_2(Activity activity, p8.b_2.a_2 listener, int kind) {
        this.activity = activity;
        this.listener = listener;
        this.kind = kind;
    }
}
