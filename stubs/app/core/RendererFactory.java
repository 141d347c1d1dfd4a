// Stand-in for an ads SDK internal (an output factory) that the app.core code names.
package app.core;

public interface RendererFactory {
    Object createOutput(int trackType, int id);
}
