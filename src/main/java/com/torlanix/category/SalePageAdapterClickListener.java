/*
 * Receives item-shown callbacks from the sale page adapter and passes each sale page with its
 * position to the fragment's salePageGroup tracker, along with a SalePageItemClickCallback that
 * reports the impression.
 */
package com.torlanix.category;

import com.torlanix.analytics.ItemImpressionListener;
import com.torlanix.data.model.salepage.SalePageShort;

final class SalePageAdapterClickListener implements ItemImpressionListener {

	final CategoryFactory categoryFactory;

	SalePageAdapterClickListener(CategoryFactory context) {
		this.categoryFactory = context;
	}


	@Override
	public void onItemShown(Object item, int pos) {
		SalePageShort salePageShort = (SalePageShort) item;
		categoryFactory.salePageGroup.track(salePageShort, pos,
				new SalePageItemClickCallback(this));
	}
}
