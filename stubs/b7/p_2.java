// Stand-in for a Mobile Ads / consent SDK internal (consent form source) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package b7;

import java.util.concurrent.atomic.AtomicReference;

public final class p_2 {
    /** The form to build; none in this stand-in. */
    public final AtomicReference<Object> c = new AtomicReference<>();
    public final Provider a = new Provider();

    public static final class Provider {
        public Object a_7() {
            return new e_2();
        }
    }
}
