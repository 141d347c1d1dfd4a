// Stand-in for a Mobile Ads / consent SDK internal (the initialization flags) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package app.core;

public final class wq {
    public static final zo a = new zo(Boolean.FALSE);
    public static final zo b = new zo(Boolean.FALSE);
}
