package com.android.gfc_adshelper.ad.open;

import androidx.lifecycle.d_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.i_2;
import androidx.lifecycle.n_2;

/**
 * Forwards lifecycle events to AppOpenManager; only ON_START is acted on and every other event is
 * ignored.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {
    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(i_2 owner, e_2.b_2 event, boolean onAny, n_2 logger) {
        final boolean hasLogger = logger != null;
        // The generic any-event pass carries no handler here, so it returns at once.
        if (onAny) {
            return;
        }
        if (event == e_2.b_2.ON_START) {
            if (hasLogger) {
                // Skip the call if onStart was already dispatched for this logger
                Integer previous = (Integer) logger.a.get("onStart");
                int mask = previous != null ? previous : 0;
                // Bit 1 of the stored mask marks onStart as already delivered through this logger;
                // it is set before the check so a second call in the same dispatch returns early.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
