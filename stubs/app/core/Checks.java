// Stand-in for an ads SDK internal (the state checks) that the app.core code names.
package app.core;

public final class Checks {
    public static void checkPlayer(Player player) {
        if (player == null) {
            throw new IllegalStateException("Player not initialized");
        }
    }
}
