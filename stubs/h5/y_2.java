// Stand-in for a Mobile Ads / consent SDK internal (a cursor result mapper host) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package h5;

public final class y_2 {
    public interface a_2 {
        Object a(Object input);
    }
}
