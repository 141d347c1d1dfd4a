// Stand-in for a Mobile Ads / consent SDK internal (ConsentForm and its dismissed listener) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package p8;

public interface b_2 {
    interface a_2 {
        void a(f_2 error);
    }
}
