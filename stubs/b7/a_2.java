// Stand-in for a Mobile Ads / consent SDK internal (the consent SDK entry point) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package b7;

import android.content.Context;

public final class a_2 {
    private static a_2 instance;
    private final j1_2 consentInformation = new j1_2();
    private final p_2 formSource = new p_2();

    public static synchronized a_2 h(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public j1_2 i() {
        return consentInformation;
    }

    public p_2 j() {
        return formSource;
    }
}
