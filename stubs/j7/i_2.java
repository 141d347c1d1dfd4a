// Stand-in for the Tasks API's Task: a result or an exception set once; completion listeners are
// called on the main looper, as the app's callers expect.
package j7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class i_2<TResult> {
    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<d_2<TResult>> listeners = new ArrayList<>();

    /** isSuccessful */
    public boolean o() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** addOnCompleteListener */
    public i_2<TResult> c(d_2<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        deliver(listener);
        return this;
    }

    /** addOnCompleteListener(Activity, listener) */
    public i_2<TResult> b(Activity activity, d_2<TResult> listener) {
        // Ignores the activity. In the Tasks API, a listener added this way is removed when that
        // activity stops.
        return c(listener);
    }

    void setResult(TResult value) {
        finish(value, null);
    }

    void setException(Exception e) {
        finish(null, e);
    }

    private void finish(TResult value, Exception e) {
        List<d_2<TResult>> pending;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (d_2<TResult> listener : pending) {
            deliver(listener);
        }
    }

    private void deliver(final d_2<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(i_2.this);
            }
        });
    }
}
