// Stand-in for an ads SDK internal (a state config) that the app.core code names.
package app.core;

public class StateConfig {
}
