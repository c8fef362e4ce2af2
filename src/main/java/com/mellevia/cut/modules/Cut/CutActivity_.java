/*
 * Subclass of CutActivity that the app starts instead of it. It reads the "id" extra into id
 * before the base onCreate runs, then binds the seven view fields and both click handlers once the
 * layout is set, and only then calls AfterViews. IntentBuilder_ builds the launching intent, puts
 * the song id under the same key, and starts the screen from a context, a framework fragment or a
 * support fragment.
 */
package com.mellevia.cut.modules.Cut;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

/**
 * Subclass that binds views and click handlers; intent() builds starts for this class.
 */
public final class CutActivity_
    extends CutActivity
    implements HasViews, OnViewChangedListener
{

    public static final String ID_EXTRA = "id";
    /**
     * Each instance has its own notifier, so the binding in onViewChanged reaches only this
     * activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is swapped in around init_ and super.onCreate so the registration lands
        // on this instance, then the previous one is restored for any outer caller.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so id and mApp are already set for anything the base class
        // does in its onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The setContentView override below fires the notifier, so onViewChanged and AfterViews
        // run here, inside onCreate and after super.onCreate.
        setContentView(R.layout.activity_cut);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An id of the wrong view type fails with ClassCastException at the assignment in
        // onViewChanged.
        return findViewById(id);
    }

    /**
     * mApp comes from the instance that MainApplication_ stores in its onCreate, which runs before
     * any activity.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        mApp = MainApplication_.getInstance();
    }

    private void injectExtras_() {
        // Without extras or without the key, id keeps its value, which is null on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                // A value under "id" that is not an Integer fails here with ClassCastException.
                this.id = ((Integer) extras_.getSerializable(ID_EXTRA));
            }
        }
    }

    /**
     * Re-reads the extras so id follows the newest intent; it does not call AfterViews.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so every call rebinds the fields and runs
        // AfterViews again.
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
        // A view missing from the layout leaves its field null.
        tv_name = hasViews.internalFindViewById(R.id.tv_name);
        btn_play = hasViews.internalFindViewById(R.id.btn_play);
        songProgressBar = hasViews.internalFindViewById(R.id.songProgressBar);
        sb_start = hasViews.internalFindViewById(R.id.sb_start);
        tv_start = hasViews.internalFindViewById(R.id.tv_start);
        sb_end = hasViews.internalFindViewById(R.id.sb_end);
        tv_end = hasViews.internalFindViewById(R.id.tv_end);
        // btn_play is looked up again only to attach the click; the null check skips wiring when
        // the layout lacks it.
        View view_btn_play = hasViews.internalFindViewById(R.id.btn_play);
        if (view_btn_play!= null) {
            view_btn_play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    btn_play();
                }

            }
            );
        }
        // The cut button has no field; only its click is wired, which calls btn_cut.
        View view_btn_cut = hasViews.internalFindViewById(R.id.btn_cut);
        if (view_btn_cut!= null) {
            view_btn_cut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    btn_cut();
                }

            }
            );
        }
        // The base hook runs first, then CutActivity.AfterViews, after every field is bound and
        // both clicks wired, since AfterViews uses tv_name and both bars.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor used; startForResult checks them to
         * choose who launches.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CutActivity_.class);
        }

        /**
         * The context comes from the fragment's activity, so the fragment must be attached when
         * this runs.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CutActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CutActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stores the Integer under "id" for injectExtras_ to read in the new activity, e.g.
         * CutActivity_.intent(this).id(12).start().
         */
        public CutActivity_.IntentBuilder_ id(Integer id) {
            return super.extra(ID_EXTRA, id);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first and gets no options; then the framework fragment
            // with options, then an Activity context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so it starts
                        // plainly and the request code goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
