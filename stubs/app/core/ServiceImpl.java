// Stand-in for an ads SDK internal (the service the factory builds) that the app.core code names.
package app.core;

import android.content.Context;

import app.settings.AppSettings;

public class ServiceImpl {
    public final Object[] parts;

    public ServiceImpl(Context context, AppSettings settings, FyComponent fy, TokenComponent token, CbComponent cb, DComponent d, SComponent s, HyComponent hy, S1Component s1, ConfigInfo cd, Listener fp, AnComponent an, VlComponent vl, ZyComponent zy) {
        parts = new Object[]{context, settings, fy, token, cb, d, s, hy, s1, cd, fp, an, vl, zy};
    }
}
