/*
 * Replacement (stubs/) for the maker's list library, which is not served: a RecyclerView with an
 * empty-message text that shows while the data is empty, also after notifyDataSetChanged.
 */
package com.mellevia.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class ReadyListView extends FrameLayout {

    public enum ManagerType {
        LINEAR
    }

    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private final CycleAdapter cycleAdapter = new CycleAdapter();

    public ReadyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cycleAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmptyMessage();
            }
        });
    }

    public void setRowItemResId(int rowItemResId) {
        cycleAdapter.setRowItemResId(rowItemResId);
    }

    public void setData(List data) {
        cycleAdapter.setData(data);
    }

    public void setEmptyMsge(String emptyMsge) {
        emptyView.setText(emptyMsge);
    }

    /**
     * orientation 0 is vertical and 1 horizontal; spanCount is for grids, which this list has not.
     */
    public void setLayOutManagetType(ManagerType managerType, int orientation, int spanCount, boolean reverse) {
        recyclerView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getContext(),
                orientation == 0 ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, reverse));
    }

    public void create() {
        recyclerView.setAdapter(cycleAdapter);
        showEmptyMessage();
    }

    public CycleAdapter getCycleAdapter() {
        return cycleAdapter;
    }

    private void showEmptyMessage() {
        emptyView.setVisibility(cycleAdapter.getItemCount() == 0 ? VISIBLE : GONE);
    }
}
