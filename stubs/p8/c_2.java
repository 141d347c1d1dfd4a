// Stand-in for a Mobile Ads / consent SDK internal (ConsentInformation and its update listeners) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package p8;

public interface c_2 {
    /** Update failure listener. */
    interface a_2 {
    }

    /** Update success listener. */
    interface b_2 {
    }
}
