// Stand-in for a Mobile Ads / consent SDK internal (consent form builder) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package b7;

public final class e_2 {
    public r_2 s;
    public final Holder b = new Holder();

    public e_2 a() {
        return this;
    }

    public static final class Holder {
        public Object a_7() {
            return new m();
        }
    }
}
