/*
 * Makes the rounded image view square. The superclass measures first, so getMeasuredWidth holds
 * this pass's width, and that width is then used as the height too.
 */
package com.mellevia.cut.Utils;

import android.content.Context;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

public class SquareImageView extends SelectableRoundedImageView {

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        // The measured height from the superclass is discarded, whatever the parent asked for.
        setMeasuredDimension(width, width);
    }
    public SquareImageView(Context context) {
        super(context);
    }
    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
