/*
 * Handles the go-to-top button. It jumps the fragment's RecyclerView to position 1 without
 * animation and logs a go-to-top event if an activity is attached. It then asks the host page,
 * when the host implements the listener, to show and scroll its first screen.
 */
package com.torlanix.product.secondscreen;

import android.app.Activity;
import android.view.View;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;

final class GotoTopClickListener implements View.OnClickListener {
    final ProductSecondScreenFragment fragment;

    GotoTopClickListener(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.recyclerView.scrollToPosition(1);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            ShoppingAnalytics.trackCategoryEvent(activity.getString(R.string.ga_category_product_page),
                    activity.getString(R.string.ga_action_product_page_click_goto_top));
        }
        if (fragment.productPageCallback != null) {
            // showTopPage is always called before scrollFirstScreenToTop, and only when the host implements
            // ProductPageListener.
            fragment.productPageCallback.showTopPage();
            fragment.productPageCallback.scrollFirstScreenToTop();
        }
    }
}
