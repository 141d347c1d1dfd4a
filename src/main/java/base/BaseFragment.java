/*
 * Runs a fixed view setup for fragments. onCreateView inflates the subclass's layout, binds the
 * ButterKnife fields to it and returns whatever setupView gives back, and onDestroyView unbinds
 * them. onCreate, onResume and onDestroyView forward to onCreated, onResumed and onDestroyed, and
 * the base versions of those set superCalled.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId, binds its views and hands the view to
 * setupView; the lifecycle is passed on to onCreated / onResumed / onDestroyed.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set by the lifecycle hooks a subclass overrides.
     */
    public boolean superCalled;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * A subclass may return a different view, which then becomes the fragment's root instead of
     * the inflated one.
     */
    public View setupView(View view) {
        return view;
    }

    public void onCreated(Bundle bundle) {
        superCalled = true;
    }

    public void onResumed() {
        superCalled = true;
    }

    public void onDestroyed() {
        superCalled = true;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before setupView, so bound fields are ready inside it.
        unbinder = ButterKnife.bind(this, view);
        return setupView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyed runs before unbinding, so bound views are still set while it runs.
        onDestroyed();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a repeated onDestroyView skips unbinding.
            unbinder = null;
        }
    }
}
