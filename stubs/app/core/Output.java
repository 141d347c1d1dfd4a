// Stand-in for an ads SDK internal (a track output) that the app.core code names.
package app.core;

public interface Output {
    void configure(MacParams params);

    void append(Buffer buffer, int size);

    void commit(long timeUs, int flags, int size, int offset, Object cryptoData);
}
