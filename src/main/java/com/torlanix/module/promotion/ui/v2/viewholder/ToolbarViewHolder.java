/*
 * Resizes the empty first row to the height carried by its HeaderItem.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.module.promotion.ui.v2.item.HeaderItem;

/**
 * Empty first row, as tall as the toolbar floating over the page.
 */
public final class ToolbarViewHolder extends BaseViewHolder {

    public ToolbarViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object data, int position) {
        // The view must already have layout params, and the data must be a HeaderItem, or the cast
        // fails.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = ((HeaderItem) data).height;
        // Setting the params again requests a layout so that the new height takes effect.
        itemView.setLayoutParams(params);
    }
}
