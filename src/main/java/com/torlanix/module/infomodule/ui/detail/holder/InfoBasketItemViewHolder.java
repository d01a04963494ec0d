/*
 * Binds one basket product to a row view. The constructor looks up the three child views once, and
 * bind() fills them from the item each time the row is used or reused.
 */
package com.torlanix.module.infomodule.ui.detail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.module.infomodule.R;
import com.torlanix.module.infomodule.ui.detail.item.CommonDetailItem;
import com.torlanix.pricing.PriceFormatHelper;

/**
 * One product of the info basket strip: picture, title and price.
 */
public class InfoBasketItemViewHolder extends BaseViewHolder {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView priceView;

    public InfoBasketItemViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.info_basket_list_item_image);
        titleView = (TextView) itemView.findViewById(R.id.info_basket_list_item_title);
        priceView = (TextView) itemView.findViewById(R.id.info_basket_list_item_price);
    }

    @Override
    public final void bind(Object data, int position) {
        // The cast assumes the adapter passes CommonDetailItem data; any other type fails with a
        // ClassCastException.
        CommonDetailItem item = (CommonDetailItem) data;
        ImageLoader.getInstance(itemView.getContext()).displayImage(item.getImageUrl(), imageView);
        titleView.setText(item.getTitle());
        // A null price sets an empty text instead of skipping the call, so a reused row never
        // keeps the previous product's price.
        priceView.setText(item.getPrice() == null ? "" : PriceFormatHelper.createFormatter(item.getPrice()).toString());
    }
}
