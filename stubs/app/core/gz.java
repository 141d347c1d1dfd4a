// Stand-in for a Mobile Ads / consent SDK internal (the adapter creator) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package app.core;

public final class gz {
}
