/*
 * Binds a sale page cell and turns its two tap targets into listener calls. The cell tap reports
 * the sale page itself, while the add button reports the whole cell together with its current
 * adapter position.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.module.promotion.ui.v2.PromotionAdapter.OnPromotionActionListener;
import com.torlanix.module.promotion.ui.v2.item.PromoteSalePageData;
import com.torlanix.module.promotion.ui.view.PromotionSalePageView;

/**
 * A sale page cell of the promotion page: a tap on the cell opens the sale page, a tap on its
 * add button puts it in the basket. Sold-out pages cannot be added.
 */
public final class SalePageViewHolder extends BaseViewHolder {

    private final PromotionSalePageView salePageView;
    private final OnPromotionActionListener listener;

    public SalePageViewHolder(PromotionSalePageView salePageView, OnPromotionActionListener listener) {
        super(salePageView);
        this.salePageView = salePageView;
        this.listener = listener;
        // Sets RecyclerView layout params up front so that the cell fills the width of its column
        // and wraps its height.
        salePageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Object data, final int position) {
        final PromoteSalePageData item = (PromoteSalePageData) data;
        salePageView.setData(item);
        // Both listeners are replaced on every bind and capture this bind's item, so a recycled
        // holder reports the row it currently shows.
        salePageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSalePageClick(item.salePage);
            }
        });
        salePageView.addToCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a sold-out page are ignored without any feedback.
                if (!item.salePage.isSoldOut()) {
                    // The position is read at tap time, so it reflects any moves since the bind.
                    // The listener is called without a null check.
                    listener.onSalePageDataClick(item, getAdapterPosition());
                }
            }
        });
    }
}
