// Stand-in for an ads SDK internal (a load report) that the app.core code names.
package app.core;

import android.os.Bundle;

public class Report {
    private String reason;
    private boolean completed;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("reason", reason);
        bundle.putBoolean("completed", completed);
        return bundle;
    }
}
