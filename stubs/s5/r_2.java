// Stand-in for a Mobile Ads / consent SDK internal (the flag client) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package s5;

import app.core.zo;

public final class r_2 {
    public static final r_2 d = new r_2();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(zo flag) {
            return flag.e();
        }
    }
}
