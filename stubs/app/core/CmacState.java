// Stand-in for an ads SDK internal (a shared state) that the app.core code names.
package app.core;

public class CmacState {
    public final StateConfig config;

    public CmacState(StateConfig config) {
        this.config = config;
    }
}
