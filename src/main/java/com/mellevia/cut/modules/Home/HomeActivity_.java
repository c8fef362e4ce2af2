/*
 * Subclass that makes HomeActivity work: it binds the annotated fields and the iv_menu click,
 * calls AfterViews once the layout is set, and offers intent builders for starting the screen.
 * Control runs onCreate, then init_ registers this object as a view-changed listener, then
 * setContentView calls notifyViewChanged, which reaches onViewChanged and finally AfterViews. The
 * notifier in onViewChangedNotifier_ is the state that ties these steps together.
 */
package com.mellevia.cut.modules.Home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.mellevia.cut.R;
import com.mellevia.cut.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_
    extends HomeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is swapped in while init_ and super.onCreate run, so the registration
        // in init_ lands on it, and the previous notifier is restored before the layout is set.
        // setContentView has to follow init_; otherwise onViewChanged would have no registered
        // listener and the fields would stay null.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_home);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An id of the wrong view type fails with ClassCastException at the assignment in
        // onViewChanged.
        return findViewById(id);
    }

    /**
     * Sets mApp before super.onCreate runs, so the superclass's onCreate can already use it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApp = MainApplication_.getInstance();
    }

    /**
     * Each setContentView overload notifies after the content is set, so every call rebinds the
     * fields and runs AfterViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Three entry points for the same builder: from a Context, a platform Fragment or a support
     * Fragment; the fragment forms keep the fragment so a result can return to it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id in the current layout; an id missing from it leaves the
        // field null, and only iv_menu is null-checked before use.
        readyListView = hasViews.internalFindViewById(R.id.rv_songs);
        et_name = hasViews.internalFindViewById(R.id.et_name);
        View view_iv_menu = hasViews.internalFindViewById(R.id.iv_menu);
        if (view_iv_menu!= null) {
            view_iv_menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ic_menu();
                }

            }
            );
        }
        // onAfterViewsAnnotation runs before AfterViews, so whatever it sets up is in place when
        // the home screen initialises.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HomeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, platform fragment, an Activity
         * context, and finally a plain startActivity. That last case passes no request code, so no
         * result comes back, and the support fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
