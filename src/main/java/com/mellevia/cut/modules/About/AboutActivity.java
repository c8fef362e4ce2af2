/*
 * Shows the about text kept in the app preferences; AboutActivity_ binds tv_about and then calls
 * AfterViews, so the text is set only after the layout exists.
 */
package com.mellevia.cut.modules.About;

import android.widget.TextView;

import com.mellevia.cut.R;
import com.mellevia.cut.app.MainApplication;
import com.mellevia.cut.modules.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the saved AboutApp text.
 */
@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @ViewById(R.id.tv_about)
    TextView tv_about;

    @AfterViews
    protected void AfterViews() {
        tv_about.setText(MainApplication.sMyPrefs.AboutApp().get());
    }
}
