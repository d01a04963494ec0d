/*
 * Shows one recommended sale page from a SalePageShortData as a half-width card, with binding and
 * taps handled by SalePageCardItem. It uses the same picture rule as RecommendItem, through
 * RecommendItem.pictureOf.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.listitem.data.SalePageShortData;
import com.torlanix.shopapp.theme.spec.RecommendSalePageSpec;

/**
 * A recommended sale page of the first page of recommendations.
 */
public final class RecommendSalePageItem extends SalePageCardItem<SalePageShortData, RecommendSalePageSpec> {

    public RecommendSalePageItem(SalePageShortData data, RecommendSalePageSpec spec) {
        super(data, spec);
    }

    /**
     * The payload is cast to SalePageShort; any other payload throws ClassCastException on first
     * use, and every getter below goes through here.
     */
    private SalePageShort salePage() {
        return (SalePageShort) data.data;
    }

    @Override
    public int getViewType() {
        return TYPE_RECOMMEND_SALE_PAGE;
    }

    @Override
    public int getSalePageId() {
        return salePage().SalePageId;
    }

    @Override
    public String getSalePageTitle() {
        return salePage().Title;
    }

    @Override
    String getPictureUrl() {
        // Gives the first PicList entry, or PicUrl when that list is null or empty.
        return RecommendItem.pictureOf(salePage());
    }

    @Override
    Double getPrice() {
        return salePage().Price;
    }
}
