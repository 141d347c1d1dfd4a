// Stand-in for an ads SDK internal (an engine-load failure callback) that the app.core code names.
package app.core;

public interface KeyHolder {
    void onEngineLoadFailed();
}
