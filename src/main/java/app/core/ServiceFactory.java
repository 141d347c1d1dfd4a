/*
 * Builds a ServiceImpl from fourteen dependencies, each drawn from an InstanceSource that the
 * constructor stores in a final field. Each get() call asks every source again and returns a new
 * ServiceImpl. Most sources are read through their generic get(). Four are cast to narrower types
 * and read through their own accessors instead.
 */
package app.core;

import android.content.Context;
import app.settings.AppSettings;

public final class ServiceFactory implements InstanceFactory {
    /**
     * The fields are declared in a different order from the constructor parameters. Only the
     * constructor's assignments decide which source fills which field.
     */
    public final InstanceSource contextProvider;
    public final InstanceSource settingsProvider;
    public final InstanceSource fyProvider;
    public final InstanceSource s1Provider;
    public final InstanceSource hyProvider;
    public final InstanceSource cbProvider;
    public final InstanceSource cdProvider;
    public final InstanceSource tokenProvider;
    public final InstanceSource zyProvider;
    public final InstanceSource vlProvider;
    public final InstanceSource dProvider;
    public final InstanceSource sProvider;
    public final InstanceSource anProvider;
    public final InstanceSource fpProvider;

    @Override
    public final Object get() {
        // The context, settings, cd and an sources are cast to ContextSource, SettingsSource,
        // CdHolder and AnSource. A source of any other type fails here with a ClassCastException.
        Context context = ((ContextSource) contextProvider).getContext();
        AppSettings settings = ((SettingsSource) settingsProvider).getSettings();
        FyComponent fy = (FyComponent) fyProvider.get();
        TokenComponent token = (TokenComponent) tokenProvider.get();
        CbComponent cb = (CbComponent) cbProvider.get();
        DComponent d = (DComponent) dProvider.get();
        SComponent s = (SComponent) sProvider.get();
        HyComponent hy = (HyComponent) hyProvider.get();
        S1Component s1 = (S1Component) s1Provider.get();
        // Only the name of the holder's value reaches the service, wrapped in a new ConfigInfo.
        ConfigInfo cd = new ConfigInfo(((CdHolder) cdProvider).value.name);
        Listener fp = (Listener) fpProvider.get();
        AnComponent an = ((AnSource) anProvider).get();
        VlComponent vl = (VlComponent) vlProvider.get();
        ZyComponent zy = (ZyComponent) zyProvider.get();
        // Arguments follow the constructor's parameter order, not the field declaration order. A
        // change to one of these lists needs the same change here.
        return new ServiceImpl(context, settings, fy, token, cb, d, s, hy, s1, cd, fp, an, vl, zy);
    }

    /**
     * Parameters are bound by position: the third is fy, the fourth token, and so on up to the
     * fourteenth as zy. Reordering them silently swaps dependencies.
     */
    public ServiceFactory(InstanceSource contextProvider, InstanceSource settingsProvider, InstanceSource fyProvider, InstanceSource tokenProvider, InstanceSource cbProvider, InstanceSource dProvider, InstanceSource sProvider, InstanceSource hyProvider, InstanceSource s1Provider, InstanceSource cdProvider, InstanceSource fpProvider, InstanceSource anProvider, InstanceSource vlProvider, InstanceSource zyProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.fyProvider = fyProvider;
        this.tokenProvider = tokenProvider;
        this.cbProvider = cbProvider;
        this.dProvider = dProvider;
        this.sProvider = sProvider;
        this.hyProvider = hyProvider;
        this.s1Provider = s1Provider;
        this.cdProvider = cdProvider;
        this.fpProvider = fpProvider;
        this.anProvider = anProvider;
        this.vlProvider = vlProvider;
        this.zyProvider = zyProvider;
    }
}
