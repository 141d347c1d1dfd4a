// Stand-in for an ads SDK internal (a track format) that the app.core code names.
package app.core;

public interface Context2 {
    void prepare();

    int getTrackType();
}
