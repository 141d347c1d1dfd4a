package base;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import permissions.PermissionHelper;

/**
 * Base of the app's screens: a screen that names its layout gets it set, its views bound
 * (ButterKnife finds the matching *_ViewBinding) and then initView called.
 */
public abstract class BaseActivity extends PermissionHelper {

    /**
     * 0 means the screen sets its own content view.
     */
    public int getLayoutId() {
        return 0;
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void openIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen returning 0 gets no binding and no initView call and must do both itself.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            // Binding comes after setContentView so the views exist, and before initView so they
            // are already set.
            ButterKnife.bind(this);
            initView(savedInstanceState);
        }
    }
}
