/*
 * Holds one ranked sale page; both prices are boxed Double, so either can be null, and unboxing a
 * missing one throws.
 */
package com.torlanix.data.model.ranking;

/**
 * A sale page of the hot sale ranking.
 */
public class SaleRankingData {
    public long HotSaleRanking_SalePageId;
    public String HotSaleRanking_SalePageTitle;
    public String HotSaleRanking_PicUrl;
    public Double HotSaleRanking_Price;
    public Double HotSaleRanking_SuggestPrice;
}
