// Stand-in for a Mobile Ads / consent SDK internal (consent form) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package b7;

public final class r_2 {
}
