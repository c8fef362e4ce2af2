/*
 * Turns the running vertical scroll distance of a RecyclerView into colours. Over the first 400
 * pixels it blends a status bar colour and a toolbar and text colour. It saves the status bar
 * colour in MainApplication.StatusBarColor and passes all three colours to the callback.
 */
package com.mellevia.cut.Utils;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.mellevia.cut.app.MainApplication;
import com.mellevia.cut.modules.Home.ToolbarInterface.AnimateChangeColorInterface;

public class CustomScrollListener extends RecyclerView.OnScrollListener {
    private AnimateChangeColorInterface animateChangeColorInterface;
    public CustomScrollListener(AnimateChangeColorInterface animateChangeColorInterface){
        this.animateChangeColorInterface = animateChangeColorInterface;
    }
    public CustomScrollListener(){
    }
    private int scrolledDistance = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int value = 0;
        if (dy != 0) {
            scrolledDistance += dy;
        }

        int color = 0;
        if (400 - scrolledDistance <= 0) {
            value = 0;
        } else {
            // The blend value falls from 100 at distance 0 to 0 at 400; at 200 it is (400 - 200) /
            // 4 = 50.
            value = (400 - scrolledDistance) / 4;
        }
        color = Utils.getColorOfDegradate(Color.parseColor("#f5f6f8"), Color.parseColor("#0fb7a7"), value);
        MainApplication.StatusBarColor = color;
        // This is the reverse ramp, 0 at distance 0 and 100 from 400 on.
        if (scrolledDistance > 400) {
            value = 100;
        } else {
            value = scrolledDistance / 4;

        }
        color = Utils.getColorOfDegradate(Color.parseColor("#0fb7a7"), Color.parseColor("#ffffff"), value);

        int textIconColor = Utils.getColorOfDegradate(Color.parseColor("#474747"), Color.parseColor("#ffffff"), value);

        if (dy != 0) {
            animateChangeColorInterface.changeToolBartheme(MainApplication.StatusBarColor,color, textIconColor);
        }
   }
}
