/*
 * Holder with no binding of its own; its row only reserves height in the list.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.View;

import com.torlanix.module.base.views.adapter.BaseViewHolder;

/**
 * Empty row that keeps room for the tab bar; the floating ProductTabLayout is drawn over it.
 */
public class TabViewHolder extends BaseViewHolder {

    public TabViewHolder(View itemView) {
        super(itemView);
    }
}
