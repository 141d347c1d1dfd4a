// Stand-in for an ads SDK internal (a config holder) that the app.core code names.
package app.core;

public class CdHolder implements InstanceSource {
    public final ConfigInfo value;

    public CdHolder(ConfigInfo value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
