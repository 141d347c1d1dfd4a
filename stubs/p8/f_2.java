// Stand-in for a Mobile Ads / consent SDK internal (FormError) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package p8;

public final class f_2 {
    public final int a;
    public final String b;

    public f_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
