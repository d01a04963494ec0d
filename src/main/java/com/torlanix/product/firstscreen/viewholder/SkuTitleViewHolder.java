/*
 * Binds an SKU title row, where bind sets only the title view's enabled state from the item's
 * enabled flag and sets no text.
 */
package com.torlanix.product.firstscreen.viewholder;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.firstscreen.model.SkuItem;

public class SkuTitleViewHolder extends BaseViewHolder {

    private TextView skuTitleView;

    public SkuTitleViewHolder(View itemView) {
        super(itemView);
        // Gives the same elevation of 1 as the other rows in this package, drawing the row just
        // above the surface behind it.
        ViewCompat.setElevation(itemView, 1f);
        skuTitleView = (TextView) itemView.findViewById(
                R.id.viewholder_product_sku_title_textview);
    }

    @Override
    public final void bind(Object item, int position) {
        SkuItem itemSku = (SkuItem) item;
        skuTitleView.setEnabled(itemSku.enabled);
    }
}
