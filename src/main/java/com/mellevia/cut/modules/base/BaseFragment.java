package com.mellevia.cut.modules.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Runs once the views are bound, before the @AfterViews method; subclasses may add to it.
     */
    public void onAfterViewsAnnotation() {
    }
}
