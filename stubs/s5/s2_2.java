// Stand-in for a Mobile Ads / consent SDK internal (the initialization listener) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package s5;

public final class s2_2 {
    public final t2_2 initializer;

    public s2_2(t2_2 initializer) {
        this.initializer = initializer;
    }
}
