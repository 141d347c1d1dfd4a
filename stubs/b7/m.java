// Stand-in for a Mobile Ads / consent SDK internal (consent form loader) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package b7;

public final class m {
    /** There is never a form to load: the error listener hears code 3. */
    public void a(b4.d_2 loadListener, o1.q_2 errorListener) {
        errorListener.b(new i1_2(3, "No available form can be built.").a());
    }
}
