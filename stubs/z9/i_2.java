// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings) and its Builder:
// a = fetch timeout, b = minimum fetch interval, both in seconds.
package z9;

public class i_2 {
    public final long a;
    public final long b;

    public i_2(a_2 builder) {
        a = builder.a;
        b = builder.b;
    }

    public static class a_2 {
        public long a = 60L;
        public long b = 43200L;
    }
}
