/*
 * Shows HTML content passed in the intent extras inside a zoomable ProductPlusWebView, under a
 * toolbar tinted with CMS theme colors. Zoom in and zoom out buttons drive the web view. A
 * ScaleLayoutHandler shared by the view and the button layout resizes that layout whenever the
 * view reports a focus height. The web view follows the activity through onResume and onPause, is
 * torn down in onDestroy, and each onStart records a screen view.
 */
package com.torlanix.module.shoppingcart.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.torlanix.R;
import com.torlanix.WebViewUtils;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.navigator.argument.provider.ShoppingCartWebArgumentProvider;
import com.torlanix.module.base.retrofit.BaseRetrofitActivity;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.product.productplus.ProductPlusWebView;
import com.torlanix.theme.ThemeStyler;

public class ShoppingCartProductPlusWebActivity extends BaseRetrofitActivity {

    ProductPlusWebView webView;

    /**
     * Given the button layout in onCreate and attached to the web view through setMyHandler, so
     * both sides act on the same instance.
     */
    private com.torlanix.product.productplus.ScaleHelper.ScaleLayoutHandler productPlusHandler = new com.torlanix.product.productplus.ScaleHelper.ScaleLayoutHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_plus_web_activity);

        Toolbar toolbar = findToolbar(R.id.activity_main_toolbar);
        if (null != toolbar) {

            setSupportActionBar(toolbar);
            setActionBarTitle(this.getString(R.string.product_plus_web_actionbar_title));
            setupToolbar(toolbar);

            // Both colors are looked up with the header background key and fall back to default
            // resources: main for the toolbar background, sub for the title text.
            int mainColor = CmsColorManager.getInstance().getMainThemeColor(
                    GlobalColors.getHeaderBackgroundColor(),
                    R.color.default_main_theme_color);

            int subColor = CmsColorManager.getInstance().getSubThemeColor(
                    GlobalColors.getHeaderBackgroundColor(),
                    R.color.default_sub_theme_color);

            toolbar.setBackgroundColor(mainColor);
            toolbar.setTitleTextColor(subColor);

            Drawable navigationIcon = this.getResources().getDrawable(R.drawable.btn_navi_back);
            // The same sub theme color is passed for both tint arguments.
            navigationIcon = ThemeStyler.tintDrawable(navigationIcon,
                    CmsColorManager.getInstance()
                            .getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
                    CmsColorManager.getInstance()
                            .getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));
            toolbar.setNavigationIcon(navigationIcon);
        }

        ShoppingCartWebArgumentProvider argumentProvider = new ShoppingCartWebArgumentProvider(getIntent().getExtras());

        // Read from the extras wrapped by ShoppingCartWebArgumentProvider. A missing extra yields
        // null content.
        final String content = argumentProvider.bundle
                .getString("com.torlanix.module.base.navigator.argument.provider.ShoppingCartWebArgumentProvider.content");

        LinearLayout layout = (LinearLayout) this.findViewById(R.id.id_linear_scale);
        productPlusHandler.setScaleLayout(layout);

        ImageButton zoominBtn = (ImageButton) this.findViewById(R.id.id_imgbtn_scale_zoomin);
        ThemeStyler.setLayerColorOnView(zoominBtn, R.id.bg_btn_salepage_zoomin,
                GlobalColors.getSideMenuBackgroundColor());
        // The listener reads the webView field only when clicked, so it works even though the
        // field is assigned further down.
        zoominBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                webView.zoomIn();
            }
        });
        ImageButton zoomoutBtn = (ImageButton) this.findViewById(R.id.id_imgbtn_scale_zoomout);
        ThemeStyler.setLayerColorOnView(zoomoutBtn, R.id.bg_btn_salepage_zoomout,
                GlobalColors.getSideMenuBackgroundColor());
        zoomoutBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                webView.zoomOut();
            }
        });

        webView = (ProductPlusWebView) this.findViewById(R.id.id_web_content);
        // JavaScript and pinch zoom are enabled while the on-screen zoom controls are hidden,
        // leaving the two custom buttons as the visible zoom controls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setOnFocusChangeListener(new ProductPlusWebView.OnFocusChangeListener() {
            @Override
            public boolean onFocusChange(int height) {
                // Each reported height goes to the shared handler, so the button layout follows
                // the web view.
                productPlusHandler.adjustScaleLayout(height);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every link loads inside this web view. Returning true tells WebView the
                // navigation was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.getSettings().setUseWideViewPort(true);
        // The content is an HTML string, not a URL, so it is loaded with a null base URL as UTF-8
        // text/html.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        webView.setMyHandler(productPlusHandler);

        WebViewUtils.setup(webView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super so the web view resumes together with the activity. onPause
        // mirrors this.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {


        // Child views are removed before destroy, and the field is then nulled so a repeated call
        // fails the null check instead of touching a destroyed view.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        String screenName = this.getString(R.string.product_plus_ga_screen_html);
        // A screen view is sent on every start, including returns from the background.
        AnalyticsTracker.getInstance().trackScreen(screenName);

    }
}
