/*
 * Wraps the static shop header layout and does not override bind, so rebinding leaves it
 * unchanged.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;

import com.torlanix.module.base.views.adapter.BaseViewHolder;

/**
 * Header row of a promotion for the whole shop; its layout says so and needs no data.
 */
public final class ShopHeadViewHolder extends BaseViewHolder {

    public ShopHeadViewHolder(View itemView) {
        super(itemView);
    }
}
