/*
 * Sends a product impression event for a hot-sale item; HotSaleClickHandler gives it to the
 * tracker as the callback.
 */
package com.torlanix.product.secondscreen;

import com.torlanix.analytics.ItemTracker;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.module.base.analytics.type.ProductListType;
import com.torlanix.product.secondscreen.model.RelatedProductItem;

final class HotSaleTrackListener implements ItemTracker.TrackListener {
    final HotSaleClickHandler clickHandler;

    HotSaleTrackListener(HotSaleClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onTrack(Object object, int pos) {
        // The cast is unchecked, and HotSaleClickHandler hands only RelatedProductItem objects to
        // the tracker. The id is sent as a string, with the hot-sale list label resolved from the
        // fragment's context.
        RelatedProductItem item = (RelatedProductItem) object;
        ShoppingAnalytics.trackProductImpression(String.valueOf(item.salePage.SalePageId),
            item.salePage.Title, pos,
            ProductListType.ProductHotSale.getLabel(this.clickHandler.fragment.getContext()));
    }
}
