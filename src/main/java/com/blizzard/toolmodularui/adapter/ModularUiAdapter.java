/*
 * Adapter over a mixed list that installs its own item-click listener when built and holds the
 * callback for ModularInner clicks.
 */
package com.blizzard.toolmodularui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import unnamed.ItemClickCallback;
import unnamed.ModularItemClickListener;

// The modular UI list: a click on a ModularInner item reaches itemClickCallback
public class ModularUiAdapter extends BaseQuickAdapter<Object> {
    /**
     * Stays null until a screen sets it; clicks are then dropped.
     */
    public ItemClickCallback itemClickCallback;

    public ModularUiAdapter(List<Object> data) {
        super(data);
        setOnItemClickListener(new ModularItemClickListener(this));
    }
}
