/*
 * Reports a product impression for a tracked sale page, giving its id, title and position under
 * the category list name built from the fragment's categoryId and categoryName, which it reaches
 * through the parent listener.
 */
package com.torlanix.category;

import com.torlanix.analytics.ImpressionTracker;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.base.tracking.list.ListNameType;

final class SalePageItemClickCallback implements ImpressionTracker.OnImpressionListener {

	final SalePageAdapterClickListener parent;

	SalePageItemClickCallback(SalePageAdapterClickListener context) {
		this.parent = context;
	}

	@Override
	public void onImpression(Object item, int pos) {
		SalePageShort salePageShort = (SalePageShort) item;

		ShoppingAnalytics.trackProductImpression(
				String.valueOf(salePageShort.SalePageId),
				salePageShort.Title,
				pos,
				ListNameType.Category.getListName(
						parent.categoryFactory.getActivity(),
						String.valueOf(parent.categoryFactory.categoryId),
						parent.categoryFactory.categoryName)
		);
	}
}
