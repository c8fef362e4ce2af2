/*
 * A LinearLayout with no behaviour of its own, marked @EView so it can be built through ToolBar_;
 * its three constructors only pass their arguments on.
 */
package com.mellevia.cut.modules.Home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.androidannotations.annotations.EView;

@EView
public class ToolBar extends LinearLayout  {

    public ToolBar(Context context) {
        super(context);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
