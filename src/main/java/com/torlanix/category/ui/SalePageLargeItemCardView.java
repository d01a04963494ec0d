/*
 * Base card built from salepage_card_large. Its picture goes to an image pager instead of the
 * single picture view, so it can also take several URLs through MultiImageProductView.
 */
package com.torlanix.category.ui;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.category.SalePageItem;
import com.torlanix.module.base.views.productinfo.MultiImageProductView;
import com.torlanix.module.base.views.productinfo.ProductImagePagerView;

import java.util.Collections;
import java.util.List;

/**
 * Full-width card whose pictures can be paged through.
 */
public final class SalePageLargeItemCardView extends BaseSalePageCardView implements MultiImageProductView {

    private final ProductImagePagerView imagePager;

    public SalePageLargeItemCardView(Context context) {
        super(context, R.layout.salepage_card_large);
        // Looked up after the base constructor has inflated the layout into this view.
        imagePager = (ProductImagePagerView) findViewById(R.id.salepage_card_pager);
    }

    @Override
    public void setImageUrls(List<String> imageUrls) {
        imagePager.setImageUrls(imageUrls);
    }

    @Override
    public void setSalePageId(String salePageId) {
        imagePager.setSalePageId(salePageId);
    }

    @Override
    public void setPic(SalePageItem item) {
        // A card without a picture gets an empty URL list rather than a list holding null.
        setImageUrls(item.getPicUrl() == null
                ? Collections.<String>emptyList() : Collections.singletonList(item.getPicUrl()));
    }
}
