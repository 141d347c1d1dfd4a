// Stand-in for an ads SDK internal (a section reader) that the app.core code names.
package app.core;

public interface Lifecycle {
    void initialize(Player owner, RendererFactory rendererFactory, Context2 format);

    void queueBuffer(Buffer buffer);
}
