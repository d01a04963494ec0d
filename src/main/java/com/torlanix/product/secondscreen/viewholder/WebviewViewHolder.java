/*
 * Loads a product's HTML into a WebView, from bind or directly from the adapter right after
 * creation. Remembering the last text loaded turns a second call with the same HTML into a no-op,
 * so the page is not reloaded.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.webkit.WebView;

import com.torlanix.R;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.secondscreen.model.WebviewItem;

/**
 * Shows the product's HTML description. The page is loaded once per HTML text, so rebinding the
 * same item does not reload it.
 */
public class WebviewViewHolder extends BaseViewHolder {

    private final WebView webView;
    private String loadedHtml;

    public WebviewViewHolder(View itemView) {
        super(itemView);
        webView = (WebView) itemView.findViewById(R.id.viewholder_product_webview_webview);
        // Hides the WebView's own vertical scroll bar.
        webView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public final void bind(Object item, int position) {
        load(((WebviewItem) item).html);
    }

    public final void load(String html) {
        // Null text is ignored, as is text equal to what was last loaded. A different text
        // replaces the page.
        if (html == null || html.equals(loadedHtml)) {
            return;
        }
        // Recorded before the load starts, so a repeat call arriving during loading is also
        // skipped.
        loadedHtml = html;
        webView.loadDataWithBaseURL("https://", html, "text/html", "utf-8", null);
    }
}
