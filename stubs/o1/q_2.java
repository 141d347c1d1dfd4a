// Stand-in for a Mobile Ads / consent SDK internal (consent form error listener) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package o1;

import p8.f_2;

/** Passes a form error on to the dismissed listener. */
public final class q_2 {
    public final p8.b_2.a_2 listener;

    public q_2(p8.b_2.a_2 listener) {
        this.listener = listener;
    }

    public void b(f_2 error) {
        listener.a(error);
    }
}
