/*
 * Opens the fragment's HTML description as a full page when the zoom button over the webview is
 * clicked, and logs a zoom event. It builds the page the same way WebviewClickListener does. The
 * fragment attaches this listener only when htmlContent is non-null, and the click checks it
 * again.
 */
package com.torlanix.product.secondscreen;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.module.base.helper.UrlHelper;

final class ZoomClickListener implements View.OnClickListener {
    final ProductSecondScreenFragment fragment;

    ZoomClickListener(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // Unlike the webview row, this reads htmlContent from the fragment rather than from a list
        // item, and it checks only for null.
        if (fragment.htmlContent == null || activity == null) {
            return;
        }
        String html = fragment.htmlContent;
        if (fragment.youtubeUrl != null) {
            html = String.format("<iframe id=\"ytplayer\" type=\"text/html\" width=\"auto\" height=\"auto\" src=\"https://www.youtube.com/embed/%s\" frameborder=\"0\"></iframe>%s",
                    new String[] { new UrlHelper().parseYoutubeId(fragment.youtubeUrl), html });
        }
        if (fragment.htmlCallback != null) {
            fragment.htmlCallback.openPlusWebPage(html);
        }
        // The event is logged whether or not the host implements ProductHtmlListener.
        ShoppingAnalytics.trackCategoryEvent(fragment.getContext().getString(R.string.ga_category_product_page),
                fragment.getContext().getString(R.string.ga_action_product_page_click_zoom));
    }
}
