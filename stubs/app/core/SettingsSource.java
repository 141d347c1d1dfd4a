// Stand-in for an ads SDK internal (a settings source) that the app.core code names.
package app.core;

import app.settings.AppSettings;

public interface SettingsSource extends InstanceSource {
    AppSettings getSettings();
}
