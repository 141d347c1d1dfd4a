// Stand-in for the work behind Firebase Remote Config's setConfigSettingsAsync: applies the
// settings to the config when called.
package z9;

import java.util.concurrent.Callable;

public final class c_2 implements Callable<Void> {
    private final d_2 config;
    private final i_2 settings;

    public c_2(d_2 config, i_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.setConfigSettings(settings);
        return null;
    }
}
