/*
 * Displays a promotional activity page in a WebView. onCreate configures the WebView and toolbar.
 * onResume fetches the activity detail and then either loads its URL or shows a closed-activity
 * dialog. The share menu builds a referral link from the same fetched detail. The activityDetail
 * field is shared state: it stays null until the first response arrives, and that null check gates
 * both the fetch in onResume and the share action. Links tapped inside the page go through
 * PageWebViewClient to a route handler, while the AddToCartUi callbacks forward to analytics, show
 * toasts or toggle the progress bar.
 */
package com.torlanix.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.WebViewUtils;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.activity.ActivityDetail;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.module.base.log.AnalyticsLogger;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseRetrofitActivity;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.Condition;
import com.torlanix.module.config.AppConfig;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.share.ShareContent;
import com.torlanix.share.TextShareHelper;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.salepage.AddToCartUi;
import com.torlanix.navigation.UiUtils;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.UrlHandler;
import com.torlanix.web.action.RouteActionHandler;
import com.torlanix.web.action.UrlRouter;

import debug.Logger;

public class ActivityDetailActivity extends BaseRetrofitActivity
        implements DialogInterface.OnDismissListener, AddToCartUi.CartCallbacks {
    /**
     * Spinner for the cart flow. onAddError is the only callback that makes it visible; showToast,
     * showToastMessage, showSkuDialog and onAddResult all hide it.
     */
    private ProgressBar progressBar;
    /**
     * Holds the last getActivityDetail response. Because onResume only fetches while this is null,
     * the fetch repeats on every resume until the first response is stored.
     */
    ActivityDetail activityDetail;
    WebView webView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_with_activity);

        webView = (WebView) findViewById(R.id.webview_wv);
        progressBar = (ProgressBar) findViewById(R.id.activity_detail_progressbar);
        // Pinch zoom is allowed through the built-in zoom support, but
        // setDisplayZoomControls(false) keeps the on-screen zoom buttons hidden. JavaScript and
        // DOM storage are enabled for the page.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDisplayZoomControls(false);
        WebViewUtils.setup(webView);
        // PageWebViewClient decides what happens when the page navigates. The plain
        // WebChromeClient supplies the default chrome behaviour.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_page_toolbar);
        this.setSupportActionBar(toolbar);
        this.setToolbarTitle(this.getString(R.string.app_name));
        // The same navigation icon colour, falling back to default_sub_theme_color, is passed as
        // both colour arguments of tintDrawable.
        toolbar.setNavigationIcon(ThemeStyler.tintDrawable(getResources().getDrawable(R.drawable.btn_navi_cancel),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(),R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(),R.color.default_sub_theme_color)));
        // If the fragment in content_frame reports isSatisfied(), the tap is consumed. Otherwise
        // the activity goes back through super.onBackPressed(). Any fragment placed in
        // content_frame must implement Condition, or the cast throws a ClassCastException.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (frag != null && ((Condition) frag).isSatisfied()) {
                    return;
                }

                // The qualified super call is needed from inside the anonymous listener to reach
                // the activity's inherited onBackPressed.
                ActivityDetailActivity.super.onBackPressed();
            }
        });
    }

    public void onResume() {
        super.onResume();

        // This runs on every resume, including the return from the share sheet, so the screen view
        // is counted each time.
        ShoppingAnalytics.trackScreen(this.getString(R.string.ga_activity_detail));

        if (this.activityDetail == null) {
            // The launching intent must carry extras, otherwise getExtras() is null. If the
            // "activityId" key is absent, getInt yields 0 and that id is requested.
            int activityId = this.getIntent().getExtras().getInt("activityId");

            Logger.getInstance().log(this, this.getString(R.string.activity_detail_serial) + activityId);
            this.addSubscription(
                    TorlaNixApiClient.getActivityDetail(AppConfig.getInstance().getShopId(), activityId)
                            .subscribeWith(new ApiSubscriber<ActivityDetail>() {
                                @Override
                                public void onNext(ActivityDetail activityDetail) {
                                    // The response is stored before its code is checked. Any
                                    // response, including an error code, therefore stops later
                                    // refetches in onResume.
                                    ActivityDetailActivity.this.activityDetail = activityDetail;
                                    // API0001 with a data detail loads the page and sets the
                                    // title. API0003 shows the closed dialog. Any other code
                                    // leaves an empty page titled with the app name.
                                    if (ApiErrorCode.API0001.toString().equals(ActivityDetailActivity.this.activityDetail.getReturnCode())
                                            && ActivityDetailActivity.this.activityDetail.getActivityDataDetail() != null) {
                                        String url = ActivityDetailActivity.this.activityDetail.getActivityDataDetail().getActivityUrl();
                                        ActivityDetailActivity.this.webView.loadUrl(url);
                                        setToolbarTitle(activityDetail.getActivityDataDetail().getActivityName());
                                    } else if (ApiErrorCode.API0003.toString().equals(ActivityDetailActivity.this.activityDetail.getReturnCode())) {
                                        // Only the OK button finishes the activity. Cancelling the
                                        // dialog with the back key leaves the empty page open.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDetailActivity.this);
                                        builder.setMessage(ActivityDetailActivity.this.getString(R.string.activity_activity_is_closed));
                                        builder.setPositiveButton(ActivityDetailActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ActivityDetailActivity.this.finish();
                                            }
                                        });
                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                    }

                                }
                            })
            );
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.action_share_native, menu);
        // The share icon takes the same tint as the navigation icon. Returning true makes the menu
        // show.
        ThemeStyler.tintMenuIcon(menu.findItem(R.id.action_navi_share),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(),R.color.default_sub_theme_color));
        return true;
    }

    /**
     * The share handler uses activityDetail. Tapping share before the fetch finishes, or after it
     * returns no data detail, does nothing.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_navi_share && this.activityDetail != null
                && this.activityDetail.getActivityDataDetail() != null) {
            ShoppingAnalytics.trackCustomEvent(this.getString(R.string.ga_category_share_activity_detail),
                    this.getString(R.string.ga_action_share),
                    this.activityDetail.getActivityDataDetail().getActivityId());

            // The title of this content becomes the share message, and its text becomes the last
            // path segment of the link.
            ShareContent.ShareTextContent shareContent = new ShareContent.ShareTextContent(
                    this.activityDetail.getActivityDataDetail().getActivityName(), this.activityDetail.getActivityDataDetail().getActivityId());

            TextShareHelper.Builder builder = new TextShareHelper.Builder();

            builder.message = shareContent.title;
            String shareUrl;
            String id = shareContent.text;
            if (AppConfig.getInstance().isOfficialUrlAvailable() && !AppConfig.getInstance().getOfficialHost().isEmpty()) {
                String officialHost = AppConfig.getInstance().getOfficialHost();
                shareUrl = String.format("http://" + officialHost + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%s", "activity", id);
            } else {
                String appServiceHost = AppConfig.getInstance().getAppServiceHost();
                shareUrl = String.format("http://" + appServiceHost + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%s", "activity", id);
            }
            builder.link = shareUrl;
            TextShareHelper share = builder.build();
            share.share(this);
        }

        // Returns true for every item, including ones it did not handle, so no selection falls
        // through to the superclass.
        return true;
    }

    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Sends in-page link navigation to the app's route handler; the SSL error callback defers to
     * WebViewClient.
     */
    public final class PageWebViewClient extends WebViewClient {
        public PageWebViewClient() {
        }

        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            new StringBuilder("onPageStarted ---> MyWebViewClient/ onPageStarted() url: ").append(url);
            if (url != null) {
                BaseWebFragment.LineShareContent shareContent = new BaseWebFragment.LineShareContent(url,
                        AppGlobals.application.getResources().getString(R.string.line_share_content));
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation URL is logged before routing, whether or not the handler succeeds.
            AnalyticsLogger.logWebView(url, ActivityDetailActivity.this.getString(R.string.crashlytics_handle_message_activity_detail));
            UrlRouter urlRouter = new UrlRouter();
            UrlHandler actionHandler = new RouteActionHandler(ActivityDetailActivity.this);
            // Returning true tells the WebView the app took the URL, so the current page stays. If
            // handleUrl throws, the message is logged and false lets the WebView load the URL
            // itself.
            try {
                actionHandler.handleUrl(ActivityDetailActivity.this, null, view, url);
                return true;
            } catch (Exception e) {
                String message = e.getMessage();
                UiUtils.logCaller(message);
                return false;
            }
        }

        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            new StringBuilder("onPageFinished ---> MyWebViewClient/ execute() url: ").append(url);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookies = cookieManager.getCookie(url);
            new StringBuilder("All the cookies in a string:").append(cookies);
            new BaseWebFragment.WebFlowConfig().setUrl(url);
        }

        /**
         * The WebViewClient default cancels the load when the certificate check fails.
         */
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public final void showToast(int resId) {
        // Showing a message also ends the loading state.
        UiUtils.showLongToast(this, getString(resId));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showSkuDialog(SalePageWrapper salePageWrapper, AddShoppingCartButton.AddToCartMode mode) {
        // Opening the SKU picker ends the loading state. This activity is passed as the last
        // argument of the factory.
        SkuDialogFactory.create(this, salePageWrapper, mode, this).show();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void trackAddToCart(SalePageWrapper salePageWrapper) {
        // The quantity is always reported as 1, and the price is sent as a double taken from
        // getPrice().
        ShoppingAnalytics.trackProductAdd(
            salePageWrapper.getPrice().doubleValue(),
            salePageWrapper.getSalePageId(),
            salePageWrapper.getTitle(),
            1);
    }

    @Override
    public final void showAlertDialog(int category, int action, int label) {
        // Despite the name, nothing is shown. The three string resource ids are resolved and sent
        // as one custom analytics event.
        ShoppingAnalytics.trackCustomEvent(
            getString(category),
            getString(action),
            getString(label));
    }

    @Override
    public final void showToastMessage(String message) {
        UiUtils.showLongToast(this, message);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onAddResult(ReturnCode returnCode) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void openShoppingCart() {
        AppNavigator.openShoppingCart(this);
    }

    @Override
    public final void onAddError() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showAlertDialogText(String category, String action, String label) {
        // Same event as showAlertDialog, but with literal strings instead of resource ids.
        ShoppingAnalytics.trackCustomEvent(category, action, label);
    }
}
