// Stand-in for an ads SDK internal (a lazy source) that the app.core code names.
package app.core;

public interface InstanceSource {
    Object get();
}
