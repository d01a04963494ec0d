/*
 * Hosts the checkout information web page and reacts to where it navigates. onCreate clears
 * cookies and writes a trace-fr cookie before the base fragment is created, onCreateView places
 * the base web view below a step tab, and onActivityCreated binds the host callback and records
 * checkout step 3. The inner WebClient routes error and home URLs to UrlHandler instances, records
 * analytics for payment pages and toggles the step tab. isSatisfied decides what to do when the
 * page is at pay finish, has left the app service host, or can step back.
 */
package com.torlanix.module.shoppingcart.ui.writeinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.torlanix.R;
import com.torlanix.MainActivity;
import com.torlanix.adtrack.AdTrackHelper;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.base.dialog.ConfirmDialogFragment;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.util.Condition;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.callback.ItemActionCallback;
import com.torlanix.module.shoppingcart.ui.payready.NoSpaceUrlHandler;
import com.torlanix.module.shoppingcart.ui.payready.ShoppingCartIndexUrlHandler;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.CookieHelper;
import com.torlanix.navigation.DialogHelper;
import com.torlanix.navigation.UrlChecker;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.UrlHandler;
import com.torlanix.web.action.GoHomeHandler;
import com.torlanix.web.action.ShowErrorDialogHandler;

import java.util.HashMap;

public final class WriteInfoFragment extends BaseWebFragment implements Condition {

    /**
     * Stays null when the activity does not implement ItemActionCallback; URL handlers then
     * receive null as their host.
     */
    private ItemActionCallback cartHost;

    /**
     * Loaded from CartJsonStore in onCreate and again in onActivityCreated; pay-finish analytics
     * run only when it is non-null.
     */
    private ShoppingCartV4 cartData;

    /**
     * Step tab above the web content, shown only while the latest page started is a GlobalPay
     * page.
     */
    private View stepTab;

    // Protect the handling of pay-finish page which needs to be executed by
    // once.
    private boolean payFinishHandled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        AdTrackHelper adTrackHelper = new AdTrackHelper(getActivity());
        // Cookies are cleared first, so earlier session cookies are gone before trace-fr is
        // written. A missing or invalid trace source is replaced by "direct" both in the helper
        // and in the cookie.
        CookieHelper.clearAllCookies(getActivity());
        if (adTrackHelper.hasTraceSource()) {
            if (adTrackHelper.isTraceSourceValid()) {
                CookieHelper.setCookie2(ApiUrls.getHostUrl(), "trace-fr", adTrackHelper.getTraceSource(), AppConfig.getInstance().getAppServiceHost(), "/");
            } else {
                adTrackHelper.setTraceSource("direct");
                CookieHelper.setCookie2(ApiUrls.getHostUrl(), "trace-fr", "direct", AppConfig.getInstance().getAppServiceHost(), "/");
            }
        } else {
            adTrackHelper.setTraceSource("direct");
            CookieHelper.setCookie2(ApiUrls.getHostUrl(), "trace-fr", "direct", AppConfig.getInstance().getAppServiceHost(), "/");
        }

        this.cartData = CartJsonStore.getInstance().getShoppingCart();
        // The base fragment is created after the cookie is in place.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's web view is appended to writeInfoRoot after the step tab, so it
        // appears below the tab.
        View rootView = inflater.inflate(R.layout.shoppingcart_write_info, null);

        LinearLayout writeInfoRoot = (LinearLayout) rootView.findViewById(R.id.shoppingcart_write_info_root);
        this.stepTab = writeInfoRoot.findViewById(R.id.cl_shoppingcart_step_tab);

        writeInfoRoot.addView(super.onCreateView(inflater, container, savedInstanceState));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof ItemActionCallback) {
            this.cartHost = (ItemActionCallback) activity;
        }

        this.cartData = CartJsonStore.getInstance().getShoppingCart();
        ShoppingAnalytics.trackCheckoutStep3(this.cartData);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebClient();
    }

    private final class WebClient extends BaseWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            new WriteInfoUrlHandlerResolver();
            ItemActionCallback host = WriteInfoFragment.this.cartHost;
            // Matching is done on the lower-cased URL
            String lowerUrl = url.toLowerCase();
            // Parsing the lower-cased URL makes query values such as err lower-case too, which is
            // why containsIgnoreCase is used for mixed-case targets; handlers still receive the
            // original url.
            Uri uri = Uri.parse(lowerUrl);
            String query;
            if (uri.getQuery() == null) {
                query = "";
            } else {
                query = uri.getQuery();
            }

            UrlHandler handler;
            if (UrlChecker.isNotEmpty(lowerUrl)) {
                // Checks run in order and the first match wins. Example: a query "err=NoSpace"
                // becomes "err=nospace" and selects NoSpaceUrlHandler whatever the path;
                // "/tradesorder/tradesorderlist?err=orderfailure" selects PayFailDialogHandler. A
                // query with only errmsg leaves errParam null, so the NoSpace case is skipped.
                if (query.contains("err=") || query.contains("errmsg")) {
                    String errParam = uri.getQueryParameter("err");
                    if (errParam != null && UrlChecker.containsIgnoreCase(errParam, "NoSpace")) {
                        handler = new NoSpaceUrlHandler(host);
                    } else if (uri.getPath() != null && UrlChecker.containsIgnoreCase(uri.getPath(), "ShoppingCart/Index")) {
                        handler = new ShoppingCartIndexUrlHandler(host);
                    } else if (uri.getPath() != null && UrlChecker.containsIgnoreCase(uri.getPath(), "TradesOrder/TradesOrderList")
                            && UrlChecker.containsIgnoreCase(errParam, "OrderFailure")) {
                        handler = new PayFailDialogHandler();
                    } else {
                        handler = new ShowErrorDialogHandler();
                    }
                } else if (UrlChecker.containsIgnoreCase(lowerUrl, "ref=home")) {
                    handler = new GoHomeHandler();
                } else {
                    handler = null;
                }
            } else {
                handler = null;
            }

            // A handler that throws is swallowed and loading falls through to the base client, the
            // same as when no handler matched.
            if (handler != null) {
                try {
                    handler.handleUrl(getActivity(), WriteInfoFragment.this, view, url);
                    return true;
                } catch (Exception err) {
                    // Ignore
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The GlobalPay page is reported as the shopping-cart fill-in screen.
            if (UrlChecker.containsIgnoreCase(url, "/GlobalPay?k=")) {
                ShoppingAnalytics.trackScreen(getString(
                        R.string.ga_fillin_shoppingcart_data));
            } else if (UrlChecker.containsIgnoreCase(url, "/Pay/Finish")
                    && !WriteInfoFragment.this.payFinishHandled) {
                // The flag is set before the null checks, so the pay-finish work runs at most once
                // per fragment, even when cartData or the activity was missing the first time.
                WriteInfoFragment.this.payFinishHandled = true;
                FragmentActivity activity = getActivity();
                if (WriteInfoFragment.this.cartData != null
                        && activity != null) {
                    ShoppingAnalytics.trackScreen(getString(R.string.ga_shoppingcart_pay_finish));
                    LoadingHelper loadHelper = new LoadingHelper(activity);
                    loadHelper.show(null);
                    // Cookies are parsed from the URL string, and the purchase is tracked only
                    // when a TradesOrderCode entry is present.
                    HashMap<String, String> cookies = CookieHelper.parseCookies(url);
                    if (cookies.containsKey("TradesOrderCode")) {
                        ShoppingAnalytics.trackPurchase(activity, WriteInfoFragment.this.cartData, cookies.get("TradesOrderCode"));
                    }
                }
            }

            // Re-evaluated on every page start, so leaving the GlobalPay page hides the tab again.
            if (UrlChecker.containsIgnoreCase(url, "/GlobalPay?k=")) {
                WriteInfoFragment.this.stepTab.setVisibility(View.VISIBLE);
            } else {
                WriteInfoFragment.this.stepTab.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBarHelper.configure(false, false);
    }

    /**
     * Returns true whenever it acts: at pay finish it shows a confirm dialog, on a URL outside the
     * app service host it shows the failure dialog, otherwise it steps back in web history if
     * possible. Returns false only when none of these apply.
     */
    @Override
    public boolean isSatisfied() {

        if (getWebView() != null && getWebView().getUrl() != null
                && getWebView().getUrl().contains("/Pay/Finish")) {
            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder(getActivity());
            builder.title = builder.context.getString(R.string.pay_ready_title);
            builder.setMessage(R.string.pay_ready_msg);
            builder.setPositiveButton(R.string.PayReady_backToHome,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent homeActivity = new Intent(getActivity(),
                                    MainActivity.class);
                            homeActivity
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(homeActivity);
                        }
                    });
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {}
                    });
            builder.show();

            return true;
        } else if (getWebView() != null
                && getWebView().getUrl() != null
                && !getWebView().getUrl().contains(
                AppConfig.getInstance().getAppServiceHost())) {
            // Same message and OK action as PayFailDialogHandler, built here on the fragment's
            // activity.
            DialogHelper.showAlertDialog(
                    getActivity(),
                    null,
                    getActivity().getString(R.string.molpay_fail_error_message),
                    getActivity().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppRouter.startMainActivity(getActivity());
                            AppRouter.openDefaultWebPage(getActivity());
                        }
                    }, null, null, null);
            return true;
        }

        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

}
