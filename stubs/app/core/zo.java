// Stand-in for a Mobile Ads / consent SDK internal (a feature flag with its default value) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package app.core;

public final class zo {
    private final Object defaultValue;

    public zo(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object e() {
        return defaultValue;
    }
}
