/*
 * Subclass of row_menu_item that uses the AndroidAnnotations notifier to assign tv_item and
 * iv_item and to route btn_item clicks to btn_item(). Each constructor registers this row as the
 * listener on its own notifier. The first onFinishInflate fires it, and onViewChanged looks up the
 * children by id. The static build methods let code create a row and wire it without an inflater,
 * by calling onFinishInflate themselves.
 */
package com.mellevia.cut.modules.Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mellevia.cut.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class row_menu_item_ extends row_menu_item implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the lookups run once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_menu_item_(Context context) {
        super(context);
        init_();
    }

    public row_menu_item_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_menu_item_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Construct-and-wire helpers for code-created rows; they call onFinishInflate because no
     * inflater will. build(Context) takes the row from its layout, so it has its children.
     */
    public static row_menu_item build(Context context) {
        // The cast assumes the root of row_menu_item's layout is this class. If the root is any
        // other view, the call throws ClassCastException.
        row_menu_item_ instance = (row_menu_item_) inflate(context, R.layout.row_menu_item, null);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Fires before super.onFinishInflate, so the fields are set by the time the base
            // class's onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this row's notifier current so that registration lands on it, then
        // puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static row_menu_item build(Context context, AttributeSet attrs) {
        row_menu_item_ instance = new row_menu_item_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_menu_item build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_menu_item_ instance = new row_menu_item_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_item = hasViews.internalFindViewById(R.id.tv_item);
        iv_item = hasViews.internalFindViewById(R.id.iv_item);
        View view_item = hasViews.internalFindViewById(R.id.btn_item);
        // A layout without btn_item gets no click handler, and btn_item() then never fires.
        if (view_item != null) {
            view_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_item();
                }
            });
        }
    }

}
