/*
 * Subclass of ToolBar that sends one view-changed notification after inflation and offers build
 * methods for creating it in code. The constructors call init_, and onFinishInflate fires the
 * notifier once. The build methods call onFinishInflate themselves, because a view made in code is
 * never inflated.
 */
package com.mellevia.cut.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToolBar_
    extends ToolBar
    implements HasViews
{

    /**
     * Guards the notification so a repeated onFinishInflate does not send it twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ToolBar_(Context context) {
        super(context);
        init_();
    }

    public ToolBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ToolBar_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Builds from a Context alone and runs onFinishInflate at once, so the view is in the same
     * state as one inflated from a layout.
     */
    public static ToolBar build(Context context) {
        ToolBar_ instance = new ToolBar_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps its notifier in and straight back out; nothing is registered between the two calls, so
     * no listener is set up here.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ToolBar build(Context context, AttributeSet attrs) {
        ToolBar_ instance = new ToolBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ToolBar build(Context context, AttributeSet attrs, int defStyleAttr) {
        ToolBar_ instance = new ToolBar_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
