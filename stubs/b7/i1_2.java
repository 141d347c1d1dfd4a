// Stand-in for a Mobile Ads / consent SDK internal (consent error with code and message) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package b7;

import p8.f_2;

public final class i1_2 extends Exception {
    public final int code;

    public i1_2(int code, String message) {
        super(message);
        this.code = code;
    }

    public f_2 a() {
        return new f_2(code, getMessage());
    }
}
