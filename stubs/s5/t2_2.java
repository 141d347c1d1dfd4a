// Stand-in for a Mobile Ads / consent SDK internal (the Mobile Ads initializer) that the app's consent code names; no ad
// network or consent service is reached: consent counts as given.
package s5;

import android.content.Context;
import android.os.RemoteException;

public final class t2_2 {
    private static t2_2 instance;
    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public final Service f = new Service();
    public final Object g = new Object();

    public static synchronized t2_2 b() {
        if (instance == null) {
            instance = new t2_2();
        }
        return instance;
    }

    public void a(Context context) {
    }

    /** Marks the SDK started; there is no ad network to start. */
    public void d(Context context) {
        synchronized (a) {
            c = false;
            d = true;
        }
    }

    public static final class Service {
        public void m2(s2_2 listener) throws RemoteException {
        }

        public void G0(Object adapter) throws RemoteException {
        }
    }
}
