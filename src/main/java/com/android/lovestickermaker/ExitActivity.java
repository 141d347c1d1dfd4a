/*
 * Shows the splash layout, then after one second finishes this activity and ends the whole
 * process.
 */
package com.android.lovestickermaker;

import base.BaseLayoutActivity;

import android.os.Handler;

public class ExitActivity extends BaseLayoutActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    // System.exit(0) ends the app's entire process, not only this activity.
                    System.exit(0);
                }
            }, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
}
