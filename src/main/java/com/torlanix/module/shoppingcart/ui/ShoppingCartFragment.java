/*
 * Base list fragment for cart pages that sends quantity changes to the server. updateQty copies a
 * view's identifiers and quantity into an update value, serializes it with the shared Gson, and
 * sends it through this fragment's own ApiService. The returned code goes to the callback.
 * Requests are disposed in onStop.
 */
package com.torlanix.module.shoppingcart.ui;

import android.view.Menu;

import com.torlanix.cart.ShoppingCartView;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.apirequest.ShoppingCartUpdateQtyValue;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.base.menu.DefaultMenuActionListener;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.callback.ResultCallback;
import com.torlanix.retrofit.TorlaNixApiClient;

public class ShoppingCartFragment extends BaseListFragment {

    /**
     * One per fragment instance. Every updateQty request is added here so that onStop can cancel
     * it.
     */
    ApiService apiClient;


    public ShoppingCartFragment() {
        this.apiClient = new ApiService();
    }


    @Override
    public final MenuActionListener createMenuActionListener(Menu menu) {
        return new DefaultMenuActionListener();
    }

    public final void updateQty(final ResultCallback callback, ShoppingCartView shoppingCartView) {

        // Gson serializes by field name, so these capitalised fields become the JSON keys of the
        // update request.
        ShoppingCartUpdateQtyValue value = new ShoppingCartUpdateQtyValue();
        value.SalePageId = shoppingCartView.getSalePageId();
        value.ShopId = shoppingCartView.getShopId();
        value.SaleProductSKUId = shoppingCartView.getSaleProductSkuId();
        value.SalePageGroupSeq = shoppingCartView.getSalePageGroupSeq();
        value.Qty = shoppingCartView.getQty();

        String json = ApiUrls.gson.toJson(value);

        this.apiClient.add(TorlaNixApiClient.updateShoppingCartQty(json).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object arg1) {
                ReturnCode returnCode = (ReturnCode) arg1;
                if (null != callback) {
                    callback.onResult(returnCode);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the base error handling runs first. Then onComplete tells the caller
                // the request ended without a ReturnCode, and onResult is never called.
                super.onError(e);

                if (null != callback) {
                    callback.onComplete();
                }
            }
        }));

    }

    /**
     * Static, so code without a fragment instance, such as SalePageListFunction, can read the shop
     * id.
     */
    public static int getShopId() {
        return AppConfig.getInstance().getShopId();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Disposes after super.onStop, whereas the base activity clears before calling super.
        this.apiClient.disposables.clear();
    }
}
