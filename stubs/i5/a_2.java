// Stand-in for a Mobile Ads / consent SDK internal (a lock timeout exception) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package i5;

public final class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
