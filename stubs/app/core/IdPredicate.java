// Stand-in for an ads SDK internal (an id predicate) that the app.core code names.
package app.core;

public interface IdPredicate {
    boolean isKnown(int id);
}
