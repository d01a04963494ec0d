/*
 * Opens a related hot-sale product's sale page when its grid cell is clicked. Before it navigates,
 * it logs a related-click category event and a product-click event. That event carries the sale
 * page id, title, list position and the hot-sale list label.
 */
package com.torlanix.product.secondscreen;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.module.base.analytics.type.ProductListType;
import com.torlanix.module.base.views.adapter.OnItemClickListener;
import com.torlanix.product.secondscreen.model.RelatedProductItem;
import com.torlanix.navigation.AppRouter;

final class RelatedClickListener implements OnItemClickListener {
    final ProductSecondScreenFragment fragment;

    RelatedClickListener(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Object data, int pos) {
        // The fragment registers this listener only for RelatedProductItem, so data is cast
        // directly.
        RelatedProductItem item = (RelatedProductItem) data;
        FragmentActivity activity = fragment.getActivity();
        // With no activity, nothing is tracked and no navigation happens.
        if (activity == null) {
            return;
        }

        ShoppingAnalytics.trackCategoryEvent(fragment.getContext().getString(
                R.string.ga_category_product_page),
                fragment.getContext().getString(R.string.ga_action_product_page_click_related));
        ShoppingAnalytics.trackProductClick(String.valueOf(item.salePage.SalePageId), item.salePage.Title, null, Integer.valueOf(pos),
                ProductListType.ProductHotSale.getLabel(fragment.getContext()), null);
        // Navigation uses the numeric SalePageId, while the analytics calls received it converted
        // to a string.
        AppRouter.showSalePageById((Context) activity, item.salePage.SalePageId);
    }
}
