/*
 * Hosts the checkout pay page in a WebView under a step tab bar and reports checkout analytics.
 * onCreate resets tracking cookies and loads the cart. onCreateView wraps the base web view, and
 * onActivityCreated takes the host activity as the ItemActionCallback. The inner WebViewClient
 * tracks screens and purchases as pages start, toggles the step tab, and sends special urls to
 * handlers that call back into that callback. isSatisfied consumes a request itself when it shows
 * a leave dialog on the finish page or steps back in web history.
 */
package com.torlanix.module.shoppingcart.ui.payready;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.adtrack.AdTrackHelper;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.base.dialog.ConfirmDialogFragment;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.util.Condition;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.callback.ItemActionCallback;
import com.torlanix.navigation.CookieHelper;
import com.torlanix.navigation.UrlChecker;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.UrlHandler;

import java.util.HashMap;

public final class PayReadyFragment extends BaseWebFragment implements Condition{


    /**
     * Read in onCreate with a default of true, so only an explicit false skips the cookie reset.
     */
    public static final String BUNDLE_KEY_REINIT_COOKIE_WITH_ADTRACKID = "reinit.cookie.with.adtrack.id";

    /**
     * Set in onCreateView and toggled on every page start, so it must exist before the web view
     * loads anything.
     */
    private View stepTabView;

    /**
     * Cart from CartJsonStore, read in onCreate and again in onActivityCreated. It may be null,
     * and finish-page tracking is skipped while it is.
     */
    private ShoppingCartV4 shoppingCart;

    /**
     * The host activity when it implements ItemActionCallback, else null. It is passed to
     * PayReadyUrlHandler for each url the client intercepts.
     */
    private ItemActionCallback payReadyCallback;

    // Set once the pay finish page has been handled, so it is tracked only once
    private boolean payFinishHandled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // getArguments() must be non-null here. All cookies are cleared, then trace-fr is set to
        // the ad id when the helper is available and has one. Otherwise it is set to "direct", and
        // the helper's source is also set to "direct".
        if(getArguments().getBoolean(BUNDLE_KEY_REINIT_COOKIE_WITH_ADTRACKID, true)) {
            AdTrackHelper adTrackHelper = new AdTrackHelper(getActivity());
            CookieHelper.clearAllCookies(getActivity());
            if (adTrackHelper.isAvailable()) {
                if (adTrackHelper.hasAdId()) {
                    CookieHelper.setCookie2(ApiUrls.getHostUrl(), "trace-fr", adTrackHelper.getAdId(), AppConfig.getInstance().getAppServiceHost(), "/");
                } else {
                    adTrackHelper.setSource("direct");
                    CookieHelper.setCookie2(ApiUrls.getHostUrl(), "trace-fr", "direct", AppConfig.getInstance().getAppServiceHost(), "/");
                }
            } else {
                adTrackHelper.setSource("direct");
                CookieHelper.setCookie2(ApiUrls.getHostUrl(), "trace-fr", "direct", AppConfig.getInstance().getAppServiceHost(), "/");
            }
        }
        // The cart and cookies are prepared before the base class's onCreate runs.
        this.shoppingCart = CartJsonStore.getInstance().getShoppingCart();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.shoppingcart_write_info, null);
        LinearLayout fragmentWrapper = (LinearLayout) root.findViewById(R.id.shoppingcart_write_info_root);
        stepTabView = fragmentWrapper.findViewById(R.id.cl_shoppingcart_step_tab);
        // The base class's web view is appended after the step tab inside the wrapper.
        View webView = super.onCreateView(inflater, container, savedInstanceState);
        fragmentWrapper.addView(webView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity f = this.getActivity();
        // Any other host leaves payReadyCallback null, and url handlers then receive null.
        if (f instanceof ItemActionCallback) {
            this.payReadyCallback = (ItemActionCallback) f;
        }

        // Checkout step 3 is tracked each time the activity is created with a cart present.
        this.shoppingCart = CartJsonStore.getInstance().getShoppingCart();
        if(this.shoppingCart != null) {
            ShoppingAnalytics.trackCheckoutStep3(this.shoppingCart);
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new PayReadyWebViewClient();
    }

    @Override
    public MenuActionListener createMenuActionListener(Menu menu) {
        return new MenuItemController(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menuController.hideItems(false, false);
    }

    @Override
    public boolean isSatisfied() {
        // On the pay finish page, ask before leaving unless the url also contains /choose
        if (getWebView() != null && getWebView().getUrl() != null && getWebView().getUrl().contains("/Pay/Finish")){
            // The test above is case-sensitive, but this one lowercases, so "/Pay/Finish" must
            // match exactly while "/choose" can be in any case. Example: ".../Choose/Pay/Finish"
            // skips the dialog and falls through to web back navigation, while
            // ".../Pay/Finish?id=1" shows the dialog.
            String currentUrl = getWebView().getUrl().toLowerCase();
            boolean isPaySuccess = currentUrl.contains("/choose") && currentUrl.contains("/pay/finish");
            if (!isPaySuccess){
                ConfirmDialogFragment.Builder dialog= new ConfirmDialogFragment.Builder(getActivity());
                dialog.setMessage(R.string.PayReady_msg);
                dialog.setPositiveButton(R.string.PayReady_backToHome, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent i2 = new Intent(PayReadyFragment.this.getActivity(), MainActivity.class);
                        // CLEAR_TOP removes activities above an existing MainActivity in the task,
                        // which returns the user home.
                        i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PayReadyFragment.this.startActivity(i2);
                    }
                });
                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
                // Returns true once the dialog is shown, so the request counts as consumed even if
                // the user then cancels.
                return true;
            }
        }
        // Otherwise the fragment steps back in web history when it can. A false result means
        // nothing was consumed here.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    private final class PayReadyWebViewClient extends BaseWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Both url tests here use UrlChecker.containsIgnoreCase, unlike the case-sensitive
            // test in isSatisfied.
            if (UrlChecker.containsIgnoreCase(url, "/Pay?k=")) {
                ShoppingAnalytics.trackScreen(PayReadyFragment.this.getString(R.string.ga_fillin_shoppingcart_data));
            } else if (UrlChecker.containsIgnoreCase(url, "/Pay/Finish")) {
                // The flag is set before the null checks, so with no cart or activity the purchase
                // is never tracked for this fragment instance.
                if (!payFinishHandled) {
                    payFinishHandled = true;
                    FragmentActivity activity = PayReadyFragment.this.getActivity();
                    if (shoppingCart != null && activity != null) {
                        ShoppingAnalytics.trackScreen(getString(R.string.ga_shoppingcart_pay_finish));
                        LoadingHelper helper = new LoadingHelper(activity);
                        helper.show(null);

                        // The order code is read from the cookies that CookieHelper parses for
                        // this url. Without a TradesOrderCode entry, only the screen is tracked.
                        HashMap<String, String> cookies = CookieHelper.parseCookies(url);
                        if (cookies.containsKey("TradesOrderCode")) {

                            ShoppingAnalytics.trackPurchase(activity, shoppingCart, cookies.get("TradesOrderCode"));
                        }
                    }
                }
            }

            // The step tab is visible only on "/Pay?k=" pages and hidden on every other page,
            // including the finish page.
            if (UrlChecker.containsIgnoreCase(url, "/Pay?k=")) {
                stepTabView.setVisibility(View.VISIBLE);
            } else {
                stepTabView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // A fresh PayReadyUrlHandler is built for each url, and a null result means the url
            // needs no special handling.
            UrlHandler urlHandler = new PayReadyUrlHandler().findUrlHandlerForUrl
                    (url, PayReadyFragment.this.payReadyCallback);
            if (urlHandler != null) {
                try {
                    // Returning true keeps the WebView from loading the url itself. If the handler
                    // throws, the exception is dropped and the url falls through to the base
                    // client.
                    urlHandler.handleUrl(getActivity(), PayReadyFragment.this, view, url);
                    return true;
                } catch (Exception ignored) {
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
