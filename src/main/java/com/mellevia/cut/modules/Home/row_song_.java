/*
 * Subclass of row_song that uses the AndroidAnnotations notifier to assign its child-view fields
 * and the row click handler. Each constructor registers this row as the listener on its own
 * notifier. The first onFinishInflate fires that notifier, and onViewChanged then looks up the
 * views by id and routes btn_row clicks to btn_row(). The static build methods construct a row and
 * call onFinishInflate themselves, so rows made in code get the same wiring.
 */
package com.mellevia.cut.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mellevia.cut.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_song_ extends row_song
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the notifier fires only once, even if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_song_(Context context) {
        super(context);
        init_();
    }

    public row_song_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static row_song build(Context context) {
        row_song_ instance = new row_song_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Fires before super.onFinishInflate, so the view fields are assigned before the base
            // class's onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this row's notifier the current one so the static register call attaches this
        // listener to it. The previous notifier is then restored so any object being set up around
        // this one keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static row_song build(Context context, AttributeSet attrs) {
        row_song_ instance = new row_song_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when its id is not among this row's children.
        adView = hasViews.internalFindViewById(R.id.adView);
        ll_ads = hasViews.internalFindViewById(R.id.ll_ads);
        tv_name = hasViews.internalFindViewById(R.id.tv_name);
        tv_albume = hasViews.internalFindViewById(R.id.tv_albume);
        iv_profile = hasViews.internalFindViewById(R.id.iv_profile);
        View view_row = hasViews.internalFindViewById(R.id.btn_row);
        // If the layout has no btn_row, the row simply gets no click handler.
        if (view_row != null) {
            view_row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_row();
                }
            });
        }
    }
}
