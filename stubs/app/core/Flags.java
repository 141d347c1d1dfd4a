// Stand-in for an ads SDK internal (the SDK flags) that the app.core code names.
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class Flags {
    public static final AtomicReference<Object> reloadOnFailure = new AtomicReference<Object>(Boolean.FALSE);
}
