// Stand-in for an ads SDK internal (the SDK settings) that the app.core code names.
package app.settings;

public class AppSettings {
}
