/*
 * Stand-in for the list-adapter library's BaseQuickAdapter, which no registry here serves: it keeps
 * the items and calls the item-click listener when an item's view is clicked.
 */
package com.chad.library.adapter.base;

import android.view.View;

import java.util.List;

public class BaseQuickAdapter<T> {
    public final List<T> data;
    public OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(List<T> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    // Makes a click on the item view at position reach the item-click listener
    public void bindItemClick(View itemView, int position) {
        // Unlike the library, which reads the holder's current position on each click, this stub
        // reports the position fixed here.
        itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, view, position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
