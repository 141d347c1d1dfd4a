// Stand-in for a Mobile Ads / consent SDK internal (a logger) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package x4;

public final class a_2 {
}
