// Stand-in for an ads SDK internal (an engine state) that the app.core code names.
package app.core;

public class EngineState {
    public final Object lock = new Object();
    public int status;
    public Listener listener;
}
