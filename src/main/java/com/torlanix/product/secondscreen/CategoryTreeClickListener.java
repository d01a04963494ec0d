/*
 * Opens the category tree popup when the category row of the product list is clicked. It logs a
 * category-click event, then builds a popup rooted at the fragment's shop category and shows it.
 */
package com.torlanix.product.secondscreen;

import android.support.v4.app.FragmentActivity;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.categorytree.CategoryTreePopup;
import com.torlanix.module.base.views.adapter.OnItemClickListener;

final class CategoryTreeClickListener implements OnItemClickListener {
    final ProductSecondScreenFragment fragment;

    CategoryTreeClickListener(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Object data, int pos) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so the click is dropped without tracking or showing
        // anything.
        if (activity == null) {
            return;
        }

        ShoppingAnalytics.trackCategoryEvent(fragment.getContext().getString(
                R.string.ga_category_product_page),
                fragment.getContext().getString(R.string.ga_action_product_page_click_category));

        CategoryTreePopup helper = new CategoryTreePopup(activity, fragment.shopCategoryId);
        helper.show();
        // The listener gets both this object and the popup, so it can reach the fragment and close
        // the popup after a pick.
        helper.setOnItemClickListener(new CategoryTreeItemListener(this, helper));
    }
}
