// Stand-in for an ads SDK internal (a factory) that the app.core code names.
package app.core;

public interface InstanceFactory {
    Object get();
}
