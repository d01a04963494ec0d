/*
 * Passes hot-sale product item events to the fragment's ItemTracker, with a HotSaleTrackListener
 * as the callback that reports impressions.
 */
package com.torlanix.product.secondscreen;

import com.torlanix.analytics.ItemClickHandler;
import com.torlanix.product.secondscreen.model.RelatedProductItem;

final class HotSaleClickHandler implements ItemClickHandler {
    final ProductSecondScreenFragment fragment;

    HotSaleClickHandler(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handle(Object object, int pos) {
        // Objects other than RelatedProductItem are ignored.
        if (object instanceof RelatedProductItem) {
            RelatedProductItem item = (RelatedProductItem) object;
            fragment.hotSaleClickHandler.track(item, pos, new HotSaleTrackListener(this));
        }
    }
}
