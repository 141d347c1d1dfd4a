// Stand-in for an ads SDK internal (a report listener) that the app.core code names.
package app.core;

import android.os.Bundle;

public interface Listener {
    void onReport(Bundle report);
}
