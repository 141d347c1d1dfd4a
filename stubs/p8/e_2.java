// Stand-in for a Mobile Ads / consent SDK internal (ConsentRequestParameters and its Builder) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package p8;

public final class e_2 {
    public final boolean a;

    public e_2(a_2 builder) {
        a = builder.a;
    }

    public static final class a_2 {
        /** Tag for under age of consent. */
        public boolean a;
    }
}
