// Stand-in for an ads SDK internal (the shared constants) that the app.core code names.
package app.core;

public final class Constants {
    public static final int DEFAULT_VALUE = 0;
}
