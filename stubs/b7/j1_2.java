// Stand-in for a Mobile Ads / consent SDK internal (ConsentInformation implementation) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package b7;

public final class j1_2 implements p8.c_2 {
    public final o1_2 b = new o1_2();
    public final Object c = new Object();
    public boolean d;

    /** canRequestAds: consent is given in this stand-in. */
    public boolean a() {
        return true;
    }
}
