/*
 * Fragment that builds the five-entry menu and shows it in the rv_menu RecyclerView through a
 * CycleAdapter. Once the views are bound, AfterView calls initData. initData pairs string and
 * drawable resources with MenuType values, sets a linear layout manager and gives the list to the
 * adapter, with row_menu_item as the row layout. recyclerView must already be set when AfterView
 * runs; MenuFragment_ assigns it in onViewChanged just before.
 */
package com.mellevia.cut.modules.Menu;

import android.support.v7.widget.RecyclerView;

import com.mellevia.cut.R;
import com.mellevia.cut.modules.base.BaseFragment;
import com.mellevia.recycleview.CycleAdapter;
import com.mellevia.recycleview.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.menu)
public class MenuFragment extends BaseFragment {

    List<MenuItem> menuItems;
    @ViewById(R.id.rv_menu)
    RecyclerView recyclerView;
    CycleAdapter cycleAdapter;


    @AfterViews
    public void AfterView() {
        initData();
    }

    /**
     * Each call creates a new list and a new adapter, so running it again after the view is
     * recreated does not duplicate entries.
     */
    private void initData() {
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(getString(R.string.menu_my_file), R.drawable.ic_files, MenuType.MY_FILES));
        menuItems.add(new MenuItem(getString(R.string.menu_about), R.drawable.ic_about, MenuType.ABOUT));
        menuItems.add(new MenuItem(getString(R.string.menu_my_site), R.drawable.ic_site, MenuType.SITE));
        menuItems.add(new MenuItem(getString(R.string.menu_contact), R.drawable.ic_contact, MenuType.CONTACT));
        // The language entry reuses the contact icon.
        menuItems.add(new MenuItem(getString(R.string.change_lang), R.drawable.ic_contact, MenuType.ChangeLang));

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // A null item animator turns off the RecyclerView's item change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(mLayoutManager);
        cycleAdapter = new CycleAdapter();
        cycleAdapter.setRowItemResId(R.layout.row_menu_item);
        cycleAdapter.setData(menuItems);
        recyclerView.setAdapter(cycleAdapter);

    }

}
