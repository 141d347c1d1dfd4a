// Stand-in for a Mobile Ads / consent SDK internal (consent info requester) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package b7;

import java.util.concurrent.Executor;

public final class o1_2 {
    /** Runs requests at once on the calling thread. */
    public final Executor c = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
