// Stand-in for an ads SDK internal (a context source) that the app.core code names.
package app.core;

import android.content.Context;

public interface ContextSource extends InstanceSource {
    Context getContext();
}
