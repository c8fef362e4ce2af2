package com.mellevia.cut.modules.base;

import android.support.v7.app.AppCompatActivity;

import com.mellevia.cut.app.MainApplication;

/**
 * Base of the app's screens: the resumed one is the app's base activity, which shows the dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    public MainApplication mApp;

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setBaseActivity(this);
    }

    /**
     * Runs once the views are bound, before the @AfterViews method.
     */
    public void onAfterViewsAnnotation() {
        MainApplication.setLightStatusBar(getWindow().getDecorView(), this);
    }
}
