// Stand-in for an ads SDK internal (the FIPS mode switch) that the app.core code names.
package app.core;

public final class FipsMode {
    /** FIPS-only mode is off here. */
    public static boolean enabled = false;

    /** Kind 1 is an algorithm outside FIPS, allowed only while FIPS-only mode is off. */
    public static boolean isAllowed(int kind) {
        return kind != 1 || !enabled;
    }
}
