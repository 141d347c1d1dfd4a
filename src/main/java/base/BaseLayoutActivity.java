package base;

import android.os.Bundle;

/**
 * A BaseActivity whose initView needs no saved state.
 */
public abstract class BaseLayoutActivity extends BaseActivity {

    public abstract void initView();

    /**
     * Bridges the Bundle form to the no-argument one, so any saved state is dropped here.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initView();
    }
}
