// Stand-in for a Mobile Ads / consent SDK internal (initialization task) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package s5;

import android.app.Activity;

public final class q2_2 implements Runnable {
    private final t2_2 initializer;
    private final Activity activity;

    public q2_2(t2_2 initializer, Activity activity) {
        this.initializer = initializer;
        this.activity = activity;
    }

    @Override
    public void run() {
        initializer.d(activity);
    }
}
