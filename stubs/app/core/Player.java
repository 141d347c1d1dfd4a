// Stand-in for an ads SDK internal (a player) that the app.core code names.
package app.core;

public abstract class Player {
    public long lastTimestampUs;
    public long offsetUs;

    public abstract long getFirstTimestampUs();

    public abstract long getBufferedPosition();
}
