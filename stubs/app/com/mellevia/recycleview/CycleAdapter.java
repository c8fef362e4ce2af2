/*
 * Replacement (stubs/) for the maker's list library, which is not served: a RecyclerView adapter
 * whose rows are inflated from one layout, each root a ViewBinder bound with its item.
 */
package com.mellevia.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CycleAdapter<T> extends RecyclerView.Adapter<CycleAdapter.RowHolder> {

    private int rowItemResId;
    private List<T> data = new ArrayList<>();

    public void setRowItemResId(int rowItemResId) {
        this.rowItemResId = rowItemResId;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(rowItemResId, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RowHolder holder, int position) {
        ((ViewBinder<T>) holder.itemView).bindViews(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {

        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
