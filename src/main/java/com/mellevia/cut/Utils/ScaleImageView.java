/*
 * Measures itself to keep the drawable's aspect ratio when one measure spec size is zero, deriving
 * that side from the other. Without a drawable it measures 0x0, and when both sizes are non-zero
 * it takes them as given. Any exception, such as integer division by a zero intrinsic size, falls
 * back to the standard ImageView measurement.
 */
package com.mellevia.cut.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context) {
        super(context);
    }
    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = getDrawable();

            if (d == null) {
                setMeasuredDimension(0, 0);
                return;
            }

            // Only the spec sizes are read; the modes are ignored.
            int contentwidth = MeasureSpec.getSize(widthMeasureSpec);
            int contentheight = MeasureSpec.getSize(heightMeasureSpec);

            if (contentheight == 0 && contentwidth == 0) {
                setMeasuredDimension(contentwidth,contentheight);
            } else if (contentheight == 0) {
                // Width 300 with a 400x200 drawable gives h = 300 * 200 / 400 = 150.
                int h = (contentwidth * d.getIntrinsicHeight() ) / d.getIntrinsicWidth();
                setMeasuredDimension(contentwidth, h );
            } else if (contentwidth == 0) {
                int d_w = d.getIntrinsicWidth();
                int d_h = d.getIntrinsicHeight();

                int w = (contentheight * d_w) / d_h;

                setMeasuredDimension(w, contentheight);
            } else {
                setMeasuredDimension(contentwidth,contentheight);
            }
        } catch (Exception x) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
    }
}
