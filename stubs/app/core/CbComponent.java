// Stand-in for an ads SDK internal (a service part) that the app.core code names.
package app.core;

public interface CbComponent {
}
