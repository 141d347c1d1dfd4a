// Stand-in for an ads SDK internal (a script engine) that the app.core code names.
package app.core;

public interface Engine {
    void markDestroyable();
}
