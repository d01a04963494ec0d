/*
 * Used as a flatMap step that turns a sale page's info into a one-item stream of SalePageWrapper.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.data.model.salepagev2info.SalePageV2Info;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * Wraps a sale page's info for the add-to-basket flow of the promotion page, which needs its SKU
 * list and prices.
 */
final class SalePageInfoMapper implements Function<SalePageV2Info, Publisher<SalePageWrapper>> {

    @Override
    public Publisher<SalePageWrapper> apply(SalePageV2Info info) {
        // Emits exactly one wrapper and completes; only the info is given, and the other two
        // wrapper arguments are null.
        return Flowable.just(new SalePageWrapper(info, null, null));
    }
}
