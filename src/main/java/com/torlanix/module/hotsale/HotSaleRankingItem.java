/*
 * Adapts one SaleRankingData entry to ProductInfo2, reading the title, price, suggested price and
 * sale page id straight from its fields.
 */
package com.torlanix.module.hotsale;

import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.module.base.views.productinfo.ProductInfo2;

public class HotSaleRankingItem implements ProductInfo2 {

	/**
	 * Package-private, so HotSaleRankingViewHolder reads the picture URL from this field directly.
	 */
	SaleRankingData rankingData;

	public HotSaleRankingItem(SaleRankingData rankingData) {
		this.rankingData = rankingData;
	}

	@Override
	public String getTitle() {
		return rankingData.HotSaleRanking_SalePageTitle;
	}

	@Override
	public Double getPrice() {
		return rankingData.HotSaleRanking_Price;
	}

	@Override
	public Double getSuggestPrice() {
		return rankingData.HotSaleRanking_SuggestPrice;
	}

	@Override
	public int getSalePageId() {
		// The cast narrows the stored id to the int that the interface returns.
		return (int) rankingData.HotSaleRanking_SalePageId;
	}
}
