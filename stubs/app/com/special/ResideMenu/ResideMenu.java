/*
 * Replacement (stubs/) for the side-menu library, which is not served. It holds a menu inflated
 * for each side (-1: none on that side) under the activity's content; opening a side shows its
 * menu and shrinks the content toward the other side. A horizontal fling opens or closes too,
 * unless that direction is disabled. Direction 0 is the left menu, 1 the right one.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Opening and closing take effect at once, with no animation, unlike the library, which animates
 * the content's scale as a menu opens or closes.
 */
public class ResideMenu extends FrameLayout {

    private final View[] menus = new View[2];
    private final boolean[] swipeDisabled = new boolean[2];
    private final GestureDetector gestureDetector;
    private View content;
    private float scaleValue = 0.5f;
    private boolean shadowVisible = true;
    private boolean opened;

    public ResideMenu(Context context, int leftLayout, int rightLayout) {
        super(context);
        int[] layouts = {leftLayout, rightLayout};
        for (int direction = 0; direction < 2; direction++) {
            if (layouts[direction] != -1) {
                menus[direction] = LayoutInflater.from(context).inflate(layouts[direction], this, false);
                menus[direction].setVisibility(GONE);
                addView(menus[direction]);
            }
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int direction = velocityX > 0 ? 0 : 1;
                if (opened) {
                    closeMenu();
                } else if (!swipeDisabled[direction] && menus[direction] != null) {
                    openMenu(direction);
                }
                return true;
            }
        });
    }

    public void attachToActivity(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        root.removeView(content);
        addView(content);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    public void setSwipeDirectionDisable(int direction) {
        swipeDisabled[direction] = true;
    }

    /**
     * A colour or a drawable resource.
     */
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int direction) {
        menus[direction].setVisibility(VISIBLE);
        content.setPivotX(direction == 0 ? content.getWidth() : 0);
        content.setPivotY(content.getHeight() / 2f);
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
        content.setElevation(shadowVisible ? 16 : 0);
        opened = true;
    }

    public void closeMenu() {
        for (View menu : menus) {
            if (menu != null) {
                menu.setVisibility(GONE);
            }
        }
        content.setScaleX(1f);
        content.setScaleY(1f);
        content.setElevation(0);
        opened = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }
}
