// Stand-in for an ads SDK internal (a format builder) that the app.core code names.
package app.core;

public final class MacParamsBuilder {
    public String algorithm;
    public long position;

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }
}
