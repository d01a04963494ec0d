/*
 * Fills a related-product card from the SalePageShort inside a RelatedProductItem. The title is
 * set directly, the picture is loaded through the shared ImageLoader, and both prices are passed
 * to ProductPriceView as BigDecimal. The three views are found once in the constructor and reused
 * on each bind.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.secondscreen.model.RelatedProductItem;
import com.torlanix.product.ui.ProductPriceView;

import java.math.BigDecimal;

/**
 * Card of one related product: picture, title and price.
 */
public class RelatedProductViewHolder extends BaseViewHolder {

    private final ImageView imageView;
    private final TextView titleView;
    private final ProductPriceView priceView;

    public RelatedProductViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.viewholder_product_related_image);
        titleView = (TextView) itemView.findViewById(R.id.viewholder_product_related_title);
        priceView = (ProductPriceView) itemView.findViewById(R.id.viewholder_product_related_price);
    }

    @Override
    public final void bind(Object item, int position) {
        SalePageShort salePage = ((RelatedProductItem) item).salePage;
        titleView.setText(salePage.Title);
        ImageLoader.getInstance(itemView.getContext()).displayImage("https:" + salePage.PicUrl, imageView);
        priceView.setPrice(toDecimal(salePage.Price), toDecimal(salePage.SuggestPrice));
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 19.9 stays 19.9 instead of the long
     * binary expansion. A null price passes through as null.
     */
    private static BigDecimal toDecimal(Double value) {
        return value == null ? null : BigDecimal.valueOf(value);
    }
}
