// Stand-in for an ads SDK internal (a format) that the app.core code names.
package app.core;

public final class MacParams {
    public final String algorithm;
    public final long position;

    public MacParams(MacParamsBuilder builder) {
        algorithm = builder.algorithm;
        position = builder.position;
    }

    public MacParamsBuilder toBuilder() {
        MacParamsBuilder builder = new MacParamsBuilder();
        builder.algorithm = algorithm;
        builder.position = position;
        return builder;
    }
}
