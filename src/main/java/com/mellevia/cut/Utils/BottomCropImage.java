/*
 * Scales its drawable to cover the view through an image matrix and picks which part of the
 * overflow stays visible from two offset fractions, 0 for left or top and 1 for right or bottom.
 * setOffset stores them and requests a layout, and setFrame then rebuilds the matrix.
 */
package com.mellevia.cut.Utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BottomCropImage extends ImageView {

    public BottomCropImage(Context context) {
        super(context);
        setup();
    }

    public BottomCropImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BottomCropImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        // The matrix set in setFrame only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
    }
    public void setOffset (float widthPrcnt, float heightPrcnt){
        mWidthPercent = widthPrcnt;
        mHeightPercent = heightPrcnt;
        // setFrame works out the matrix again on the next layout.
        requestLayout();
    }
    float mWidthPercent = 0, mHeightPercent = 0;
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        Matrix matrix = getImageMatrix();
        final int viewWidth = r - l - getPaddingLeft() - getPaddingRight();
        final int viewHeight = b - t - getPaddingTop() - getPaddingBottom();
        int dWidth = 0;
        int dHeight = 0;
        if(getDrawable() != null){
            dWidth =getDrawable().getIntrinsicWidth();
            dHeight = getDrawable().getIntrinsicHeight();
        }

        float scale = 0;
        // This checks the aspect ratios by cross-multiplying: a 200x100 drawable in a 100x100 view
        // gives 20000 > 10000, so height decides and scale is 1.
        if (dWidth * viewHeight > viewWidth * dHeight) {
            scale = (float) viewHeight / (float) dHeight;
        } else {
            scale = (float) viewWidth / (float) dWidth;
        }

        float modifWidth = viewWidth / scale,
                modifHeight = viewHeight / scale;
        // With offset 0.5 in that case, dx = (200 - 100) * 0.5 = 50, which shows drawable columns
        // 50 to 150.
        float dx = (dWidth - modifWidth) * mWidthPercent;
        float dy = (dHeight - modifHeight) * mHeightPercent;

        RectF change = new RectF(dx, dy, modifWidth + dx, modifHeight + dy);
        RectF old = new RectF(0 , 0 , viewWidth, viewHeight);

        matrix.setRectToRect(change, old, Matrix.ScaleToFit.FILL);
        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
