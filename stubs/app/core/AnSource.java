// Stand-in for an ads SDK internal (a component source) that the app.core code names.
package app.core;

public interface AnSource extends InstanceSource {
    @Override
    AnComponent get();
}
