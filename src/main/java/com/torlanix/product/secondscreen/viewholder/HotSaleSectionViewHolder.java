/*
 * Shows a HotSaleSectionItem's title. The row's root view is the TextView itself, so there is no
 * child lookup.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.secondscreen.model.HotSaleSectionItem;

/**
 * Header above the related products; the item view is the TextView.
 */
public class HotSaleSectionViewHolder extends BaseViewHolder {

    private final TextView titleView;

    public HotSaleSectionViewHolder(View itemView) {
        super(itemView);
        // The cast fails when the holder is created if the layout's root is not a TextView.
        titleView = (TextView) itemView;
    }

    @Override
    public final void bind(Object item, int position) {
        titleView.setText(((HotSaleSectionItem) item).title);
    }
}
