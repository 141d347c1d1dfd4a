// Stand-in for an ads SDK internal (a bundle writer) that the app.core code names.
package app.core;

public interface BundleWriter {
    void writeTo(Object bundle);
}
