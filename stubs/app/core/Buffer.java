// Stand-in for an ads SDK internal (a byte buffer) that the app.core code names.
package app.core;

public class Buffer {
    public int limit;
    public int position;
}
