/*
 * Shows an HTML string from the launching intent on its own screen, in a WebView that can be
 * pinch-zoomed. The toolbar's up arrow acts like the back key. The content is read once in
 * onCreate, and the WebView is torn down in onDestroy.
 */
package com.torlanix.product.productplus;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.R;
import com.torlanix.module.base.activity.BaseActivity;

/**
 * Shows the product's HTML description (extra "com.torlanix.product.productplus.webviewContent")
 * on a page of its own, with zoom.
 */
public class ProductPlusWebActivity extends BaseActivity {

    /**
     * The key is package-private, so the launching code in this package uses it to put the HTML
     * into the intent.
     */
    static final String EXTRA_CONTENT = "com.torlanix.product.productplus.webviewContent";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_plus_web_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Makes the navigation arrow behave like the back key, so the activity finishes as back
        // would.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A missing extra becomes an empty string, so an empty page loads instead of passing null
        // to the WebView.
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        webView = (WebView) findViewById(R.id.webview_wv);
        webView.getSettings().setSupportZoom(true);
        // Built-in pinch zoom stays on while the on-screen zoom buttons are hidden. The wide
        // viewport lets the page use its own width for layout.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadDataWithBaseURL(null, content != null ? content : "", "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field is cleared, so a later
        // call finds null rather than a destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
