/*
 * A hot sale product card. The sale page id, title, picture and price come from the ranking record
 * inside data, and the rank comes from data itself.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.listitem.data.SaleRankingData;
import com.torlanix.shopapp.theme.spec.HotSaleSpec;

/**
 * A product of the hot sale ranking, shown with its rank.
 */
public final class HotSaleItem extends SalePageCardItem<SaleRankingData, HotSaleSpec> {

    public HotSaleItem(SaleRankingData data, HotSaleSpec spec) {
        super(data, spec);
    }

    /**
     * The inner data is cast to the model ranking class that shares its simple name; an object of
     * any other type throws ClassCastException.
     */
    private com.torlanix.data.model.ranking.SaleRankingData ranking() {
        return (com.torlanix.data.model.ranking.SaleRankingData) data.data;
    }

    @Override
    public int getViewType() {
        return TYPE_HOT_SALE;
    }

    @Override
    public int getSalePageId() {
        // The ranking's sale page id is cast to int for the card.
        return (int) ranking().HotSaleRanking_SalePageId;
    }

    @Override
    public String getSalePageTitle() {
        return ranking().HotSaleRanking_SalePageTitle;
    }

    @Override
    String getPictureUrl() {
        return ranking().HotSaleRanking_PicUrl;
    }

    @Override
    Double getPrice() {
        return ranking().HotSaleRanking_Price;
    }

    @Override
    int getRank() {
        // The rank is taken from the outer wrapper, not from the ranking record.
        return data.rank;
    }
}
