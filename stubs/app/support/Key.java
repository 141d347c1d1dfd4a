// Stand-in for an ads SDK internal (a key) that the app.core code names.
package app.support;

public class Key {
}
