/*
 * Stand-in for the list-adapter library's BaseQuickAdapter, whose obfuscated names (the item-click
 * listener oOO000O0 with ooOOOoo) no registry serves: it keeps the items and calls the item-click
 * listener when an item's view is clicked.
 */
package com.chad.library.adapter.base;

import android.view.View;

import java.util.List;

public class BaseQuickAdapter<T> {
    public final List<T> data;
    public oOO000O0 onItemClickListener;

    public BaseQuickAdapter(List<T> data) {
        this.data = data;
    }

    public void setOnItemClickListener(oOO000O0 listener) {
        onItemClickListener = listener;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    // Makes a click on the item view at position reach the item-click listener
    public void bindItemClick(View itemView, int position) {
        itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.ooOOOoo(this, view, position);
            }
        });
    }

    public interface oOO000O0 {
        void ooOOOoo(BaseQuickAdapter adapter, View view, int position);
    }
}
