/*
 * Hosts the cart screen. A fresh start shows the progress bar and runs two independent loads: the
 * cart through CartFetcher and shipping through an API call. Each completion opens its own flag,
 * and whichever finishes second hides the progress bar and either adds the check-sale-page
 * fragment or, after a refresh, pops back to it. Cart JSON lives in the CartJsonStore singleton
 * and passes through the instance-state bundle under one key. onResume may log the user out behind
 * a dialog, and fragments that implement Condition can consume back presses.
 */
package com.torlanix.module.shoppingcart.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cart.CartFetcher;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.cart.ShoppingCartCallback;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.base.dialog.ConfirmDialogFragment;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.Condition;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.callback.ShippingCallback;
import com.torlanix.navigation.AppRouter;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.theme.ThemeStyler;

public class ShoppingCartActivity extends ShoppingCartBaseActivity {

    private ProgressBar progressBar;

    /**
     * Set by the cart callback. Together with shippingLoaded it gates the content fragment, so the
     * fragment appears only after both loads have reported.
     */
    private boolean cartLoaded = false;

    private boolean shippingLoaded = false;

    /**
     * Set by onSecondaryAction so that the next completed pair of loads pops back to the existing
     * fragment instead of adding another one.
     */
    private boolean refreshPending = false;

    /**
     * Latest shipping data from loadShipping. It becomes null when the request fails, because
     * onError delivers null.
     */
    public ShopShipping shipping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shoppingcart_main_activity);

        this.progressBar = (ProgressBar) this.findViewById(R.id.shoppingcart_progressbar);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.activity_main_toolbar);
        if (null != toolbar) {
            this.setSupportActionBar(toolbar);
            this.setActionBarTitle(getString(R.string.actionbar_title_cart));
            this.setupToolbar(toolbar);

            Drawable navigationIcon = this.getResources().getDrawable(R.drawable.btn_navi_back);
            navigationIcon = ThemeStyler.tintDrawable(navigationIcon,
                    CmsColorManager.getInstance()
                            .getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
                    CmsColorManager.getInstance()
                            .getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));
            toolbar.setNavigationIcon(navigationIcon);
        }

        // A fresh start fetches data. A recreated activity only restores the cart JSON and neither
        // reloads nor adds a fragment.
        if (null == savedInstanceState) {

            this.progressBar.setVisibility(View.VISIBLE);
            this.loadCartData();
            this.loadShipping();

        } else {

            // If the key is absent, the store keeps its current JSON, because that JSON is passed
            // as the default.
            CartJsonStore.getInstance()
                    .setJson(savedInstanceState.getString("com.torlanix.shoppingcart.default.data",
                            CartJsonStore.getInstance().getJson()));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 登出的時候可能需要顯示訊息
        this.cartLoader.checkPhantomMember(new CartFetcher.ResultCallback() {
            @Override
            public void onResult(String message, boolean success) {

                // Runs whenever the phantom-member check reports a result. The success flag is not
                // consulted before tracking the logout and logging out.
                ShoppingAnalytics.trackCustomEvent(
                        ShoppingCartActivity.this.getString(R.string.ga_category_ui_action),
                        ShoppingCartActivity.this.getString(R.string.ga_action_member),
                        ShoppingCartActivity.this.getString(R.string.ga_label_logout));

                AppGlobals.getLoginComponent().logout();

                ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder(
                        ShoppingCartActivity.this);
                builder.message = message;
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppRouter.startMainActivity(ShoppingCartActivity.this);
                        AppRouter.openPageWithBundle(ShoppingCartActivity.this, null, null, false);
                    }
                });
                // The dialog cannot be cancelled, so pressing OK is the only way out, and OK
                // navigates to the main activity.
                builder.cancelable = false;
                builder.show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate and onRestoreInstanceState read, so the cart JSON
        // survives activity recreation.
        outState.putString("com.torlanix.shoppingcart.default.data", CartJsonStore.getInstance().getJson());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onStart. It falls back to the current JSON the same way onCreate does.
        CartJsonStore.getInstance()
                .setJson(savedInstanceState.getString("com.torlanix.shoppingcart.default.data",
                        CartJsonStore.getInstance().getJson()));
    }

    private void loadCartData() {
        // Closing the gate first means a reload waits for fresh results instead of reusing an
        // earlier true. For example, if the cart arrives first, cartLoaded is true and
        // shippingLoaded is false, so nothing happens; when shipping then arrives, both are true
        // and the screen is shown.
        cartLoaded = false; // close gate
        this.loadCart(new ShoppingCartCallback() {
            @Override
            public void onCartLoaded(ShoppingCartV4 cart) {
                cartLoaded = true; // open gate
                // Only the second of the two callbacks to finish gets past this check.
                if (cartLoaded && shippingLoaded) {

                    progressBar.setVisibility(View.GONE);

                    // After a refresh, the back stack is popped to the entry named after the
                    // check-sale-page fragment rather than stacking a second copy.
                    if (refreshPending) {
                        refreshPending = false;

                        FragmentNavigator navigator = FragmentNavigator.create().popBackStack();
                        navigator.backStackName = ShoppingCartCheckSalePageFragment.class.getSimpleName();
                        navigator.navigate(ShoppingCartActivity.this);

                    } else {

                        // First load: adds a non-refresh check-sale-page fragment into the content
                        // frame, tagged with its class name.
                        FragmentNavigator navigator = FragmentNavigator.create();
                        navigator.fragment = ShoppingCartCheckSalePageFragment.newInstance(false);
                        navigator.tag = ShoppingCartCheckSalePageFragment.class.getSimpleName();
                        navigator.containerId = R.id.shoppingcart_content_frame;
                        navigator.navigate(ShoppingCartActivity.this);
                    }
                }
            }
        });
    }

    private void loadShipping() {
        shippingLoaded = false; // close gate
        final ShippingCallback callback = new ShippingCallback() {
            @Override
            public void onShippingChanged(ShopShipping shipping) {
                // The gate opens even on failure, because onError passes null, so the screen still
                // appears without shipping data.
                shippingLoaded = true; // open gate

                ShoppingCartActivity.this.shipping = shipping;

                // Same gate and navigation as the cart callback. The two blocks must stay in step,
                // since either one may run second.
                if (cartLoaded && shippingLoaded) {

                    progressBar.setVisibility(View.GONE);

                    if (refreshPending) {
                        refreshPending = false;

                        FragmentNavigator navigator = FragmentNavigator.create().popBackStack();
                        navigator.backStackName = ShoppingCartCheckSalePageFragment.class.getSimpleName();
                        navigator.navigate(ShoppingCartActivity.this);

                    } else {

                        FragmentNavigator navigator = FragmentNavigator.create();
                        navigator.fragment = ShoppingCartCheckSalePageFragment.newInstance(false);
                        navigator.tag = ShoppingCartCheckSalePageFragment.class.getSimpleName();
                        navigator.containerId = R.id.shoppingcart_content_frame;
                        navigator.navigate(ShoppingCartActivity.this);
                    }
                }

            }
        };

        // The subscription is registered in apiService, so onStop and clearRequests dispose it.
        this.apiService.add(TorlaNixApiClient.getShopShippingDetailList(AppConfig.getInstance().getShopId(), AppConfig.getInstance().getAppVersion()).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object arg1) {
                ShopShipping shipping = (ShopShipping) arg1;
                if (callback != null) {
                    callback.onShippingChanged(shipping);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onShippingChanged(null);
                }
            }
        }));

    }

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.shoppingcart_content_frame);
        // A fragment in the content frame that implements Condition and reports itself satisfied
        // has already handled back, so the activity neither pops nor finishes.
        if (fragment instanceof Condition && ((Condition) fragment).isSatisfied())
            return;

        super.onBackPressed();
    }

    @Override
    public final void onPrimaryAction() {
        Bundle bundle = new Bundle();
        // Unlike a refresh, this pop to the check-sale-page entry hands the navigator a bundle
        // with the nospace flag set.
        bundle.putBoolean("com.torlanix.shoppingcartv4.nospace", true);

        FragmentNavigator navigator = FragmentNavigator.create().popBackStack();
        navigator.backStackName = ShoppingCartCheckSalePageFragment.class.getSimpleName();
        navigator.tag = ShoppingCartCheckSalePageFragment.class.getSimpleName();
        navigator.arguments = bundle;
        navigator.navigate(ShoppingCartActivity.this);
    }

    @Override
    public final void onSecondaryAction() {
        // Setting the flag before both loads makes their joint completion pop back to the existing
        // fragment. The progress bar is not shown again on this path.
        this.refreshPending = true;
        this.loadCartData();
        this.loadShipping();
    }
}
