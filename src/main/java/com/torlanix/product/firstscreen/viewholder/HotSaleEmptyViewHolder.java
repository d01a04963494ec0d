/*
 * Gives a blank list row the height that its HotSaleEmptyModel carries and shows nothing else. The
 * item passed to bind must be a HotSaleEmptyModel, or the cast fails.
 */
package com.torlanix.product.firstscreen.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.firstscreen.model.HotSaleEmptyModel;

/**
 * Blank filler below the related products, as high as its model says.
 */
public class HotSaleEmptyViewHolder extends BaseViewHolder {

    public HotSaleEmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(Object item, int position) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // A view with no layout params is left unchanged. Passing the edited params back through
        // setLayoutParams makes the new height apply on the next layout pass.
        if (lp != null) {
            lp.height = ((HotSaleEmptyModel) item).height;
            itemView.setLayoutParams(lp);
        }
    }
}
