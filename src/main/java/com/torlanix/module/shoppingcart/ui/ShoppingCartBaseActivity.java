/*
 * Shared base for cart screens. It owns one ApiService that collects every request, builds two
 * buy-extra presenters that share one requester and dispatcher, and builds a CartFetcher, exposing
 * all of them through ShoppingCartController. loadCart delegates to the fetcher.
 * loadCartFromServer sends the stored data JSON for recalculation, stores the reply and parses it
 * into cartData. Stopping the activity disposes all pending requests.
 */
package com.torlanix.module.shoppingcart.ui;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.analytics.ItemTracker;
import com.torlanix.cart.CartFetcher;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.cart.ShoppingCartCallback;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.activity.BaseApiActivity;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.callback.ItemActionCallback;
import com.torlanix.module.shoppingcart.callback.ReloadCallback;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraAmountPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraDispatcher;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraRequester;
import com.torlanix.retrofit.TorlaNixApiClient;

public abstract class ShoppingCartBaseActivity extends BaseApiActivity implements ItemActionCallback,
        ShoppingCartController {

    CartFetcher cartLoader;

    /**
     * Shared by the fetcher, the requester and every subscription here, so clearing its
     * disposables cancels all of them together.
     */
    ApiService apiService = new ApiService();

    private ShoppingCartV4 cartData;

    private BuyExtraPresenter buyExtraChecker;

    private BuyExtraAmountPresenter salePageChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One requester and one dispatcher serve both presenters, so their requests land in the
        // same apiService.
        BuyExtraRequester buyExtraRequester = new BuyExtraRequester(this.apiService,
                AppConfig.getInstance().getShopId());
        BuyExtraDispatcher dispatcher = new BuyExtraDispatcher();
        this.buyExtraChecker = new BuyExtraPresenter(this, new ItemTracker<SalePage>(), buyExtraRequester, dispatcher);
        this.salePageChecker = new BuyExtraAmountPresenter(this, new ItemTracker<SalePage>(), buyExtraRequester,
                dispatcher);

        // cartData is still null at this point, since only loadCartFromServer assigns it.
        this.cartLoader = new CartFetcher(this.apiService, this.cartData);
    }

    @Override
    public final void loadCart(final ShoppingCartCallback callback) {
        this.cartLoader.fetchCart(callback);
    }

    @Override
    public final void loadCartFromServer(final ShoppingCartCallback callback, final ReloadCallback reloadCallback) {

        String dataJson = CartJsonStore.getInstance().getDataJson();
        this.apiService.add(TorlaNixApiClient.calculateShoppingCart(dataJson,
                AppConfig.getInstance().getAppVersion()).subscribeWith(new ApiSubscriber() {

            @Override
            public void onNext(Object arg1) {
                String json = (String) arg1;
                // The raw reply is stored before parsing, so the store holds the new JSON even if
                // parsing or the callback then throws.
                CartJsonStore.getInstance().setJson(json);

                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(json);
                // Parsed with the shared Gson instance from ApiUrls, replacing the previous
                // cartData.
                cartData = ApiUrls.gson.fromJson(element, ShoppingCartV4.class);
                if (callback != null) {
                    callback.onCartLoaded(cartData);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure only triggers the reload callback. The cart callback is not called.
                reloadCallback.onReload();
            }
        }));
    }

    @Override
    public void onStop() {
        // Clearing before super.onStop disposes in-flight requests so their callbacks do not reach
        // a stopped activity.
        this.apiService.disposables.clear();
        super.onStop();
    }

    @Override
    public final void clearRequests() {
        this.apiService.disposables.clear();
    }

    @Override
    public final BuyExtraPresenter getBuyExtraChecker() {
        return this.buyExtraChecker;
    }

    @Override
    public final BuyExtraAmountPresenter getSalePageChecker() {
        return this.salePageChecker;
    }
}
