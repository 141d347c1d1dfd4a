// Stands in for the showcase-tour library's config (package showcase): only what the app sets.
package showcase;

/**
 * Settings shared by every item of a ShowcaseSequence: delay is how long, in milliseconds, each
 * item waits before it shows.
 */
public class ShowcaseConfig {
    public long delay = 0L;
}
