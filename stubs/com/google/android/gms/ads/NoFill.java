// Stand-in for Google Mobile Ads: hands the no-fill result to a load callback on the main looper, as the SDK reports
// load results there.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
