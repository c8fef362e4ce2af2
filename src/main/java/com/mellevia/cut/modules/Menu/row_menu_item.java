package com.mellevia.cut.modules.Menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.cut.R;
import com.mellevia.cut.app.MainApplication;
import com.mellevia.cut.modules.Home.HomeActivity;
import com.mellevia.recycleview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * Menu row that shows one MenuItem's name and icon and sends btn_item clicks to a
 * SileMenuItemClick listener. Each constructor takes the listener from the hosting context, which
 * must be a HomeActivity, or the cast throws. bindViews remembers the bound item, so a click
 * reports the item last bound to this row. tv_item and iv_item are assigned by row_menu_item_'s
 * onViewChanged, which must run before bindViews.
 */
@EView
public class row_menu_item extends LinearLayout implements ViewBinder<MenuItem> {
    @ViewById(R.id.tv_item)
    TextView tv_item;
    @ViewById(R.id.iv_item)
    ImageView iv_item;
    Context context;
    SileMenuItemClick menuItemClickListener;
    MenuItem menuItem;

    public row_menu_item(Context context) {
        super(context);
        Init(context);
    }

    public row_menu_item(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public row_menu_item(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context) {
        this.context=context;
        // The listener is fetched once, at construction, and kept for the row's lifetime.
        menuItemClickListener = ((HomeActivity) context).getmenuItemClickListener();
    }

    @Override
    public void bindViews(MenuItem item, int position) {
        // Stored so that btn_item reports this item; a rebound row reports its new item.
        this.menuItem = item;
        tv_item.setText(item.getName());
        iv_item.setImageResource(item.getIcon());
        tv_item.setTypeface(MainApplication.roboto_regular);
    }

    @Click(R.id.btn_item)
    public void btn_item() {
        // If the row is clicked before any bind, menuItem is still null and null is passed on.
        menuItemClickListener.clickMenuItem(menuItem);
    }
}
