// Stand-in for a Mobile Ads / consent SDK internal (the consent info update task) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package app.core;

import android.app.Activity;

/** Consent info update: consent is already given in this stand-in, so there is nothing to update. */
public final class a01 implements Runnable {
    public final b7.o1_2 requester;
    public final Activity activity;
    public final p8.e_2 params;
    public final p8.c_2.b_2 successListener;
    public final p8.c_2.a_2 failureListener;
    public final int kind;

    public a01(b7.o1_2 requester, Activity activity, p8.e_2 params, p8.c_2.b_2 successListener, p8.c_2.a_2 failureListener, int kind) {
        this.requester = requester;
        this.activity = activity;
        this.params = params;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
