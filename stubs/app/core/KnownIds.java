// Stand-in for an ads SDK internal (the known-id table) that the app.core code names.
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class KnownIds {
    private static final Map<Integer, Object> known = new HashMap<>();

    public static Object lookup(int id) {
        return known.get(id);
    }
}
