// Stand-in for a Mobile Ads / consent SDK internal (the flag registry) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package app.core;

import android.content.Context;

public final class jp {
    public static final zo S9 = new zo(Boolean.FALSE);

    public static void a(Context context) {
    }
}
