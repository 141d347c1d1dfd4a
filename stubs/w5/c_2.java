// Stand-in for a Mobile Ads / consent SDK internal (the SDK executors) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package w5;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class c_2 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
