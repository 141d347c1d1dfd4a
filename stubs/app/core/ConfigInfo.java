// Stand-in for an ads SDK internal (a named config) that the app.core code names.
package app.core;

public class ConfigInfo {
    public final String name;

    public ConfigInfo(String name) {
        this.name = name;
    }
}
