/*
 * Treats an id as known exactly when KnownIds.lookup returns a non-null result for it.
 */
package app.core;

public final class ProcessPredicate implements IdPredicate {
    public static final ProcessPredicate INSTANCE = new ProcessPredicate();

    @Override
    public final boolean isKnown(int id) {
        return KnownIds.lookup(id) != null;
    }
}
