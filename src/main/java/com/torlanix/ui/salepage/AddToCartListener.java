/*
 * Sends the sale page and add-to-cart requests and turns each response into a call on the caller's
 * callback. A response counts as success only when its return code equals the name of
 * ApiErrorCode.API0001. Any other code, and any failed request, goes to an error method. Each
 * request's subscription is added to subscriptionHelper, and the last loaded sale page is kept in
 * salePageWrapper.
 */
package com.torlanix.ui.salepage;

import com.torlanix.AppGlobals;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SKUData;
import com.torlanix.data.model.salepagev2info.SalePageV2Info;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.List;

/**
 * Loads sale pages and adds them to the cart for {@link AddToCartPresenter}, through
 * TorlaNixApiClient. The requests are held in {@link #subscriptionHelper}.
 */
public class AddToCartListener {

    /** Told how loading a sale page ended. */
    public interface FetchCallback {

        void onSuccess(SalePageWrapper salePageWrapper);

        void onError();
    }

    /** Told how an add to the cart ended. */
    public interface Callback {

        void onSuccess(SalePageWrapper salePageWrapper);

        /** The server refused the add. */
        void onError(ReturnCode errorCode);

        /** The request failed. */
        void onError(String errorMessage);
    }

    /**
     * Collects the subscription of every request made here.
     */
    public final ApiService subscriptionHelper = new ApiService();

    /** The sale page loaded last (or given by the screen). */
    public SalePageWrapper salePageWrapper;

    /**
     * Loads a sale page by its numeric id, or by its code for a hidden sale page.
     */
    public void fetchSalePage(String id, final FetchCallback callback) {
        // An id that parses as an int is sent as salePageId with no code. Any other id, including
        // null or a number too large for int, is sent as the code with salePageId 0. For example
        // "123" gives id 123, and "AB12" gives id 0 and code "AB12".
        int salePageId = 0;
        String salePageCode = null;
        try {
            salePageId = Integer.parseInt(id);
        } catch (NumberFormatException notNumeric) {
            salePageCode = id;
        }
        subscriptionHelper.add(TorlaNixApiClient.getSalePageV2Info(salePageId, salePageCode)
                .subscribeWith(new ApiSubscriber<SalePageV2Info>() {
                    @Override
                    public void onNext(SalePageV2Info info) {
                        // A null response is treated the same as a refusal.
                        if (info != null && ApiErrorCode.API0001.name().equals(info.getReturnCode())) {
                            // The wrapper is stored before the callback runs, so the callback can
                            // already read salePageWrapper. It carries only the info; its other
                            // two parts are null.
                            salePageWrapper = new SalePageWrapper(info, null, null);
                            callback.onSuccess(salePageWrapper);
                        } else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        callback.onError();
                    }
                }));
    }

    /**
     * Adds one piece of the sale page's only SKU to the cart, then refreshes the kept cart count.
     */
    public void addToCart(final SalePageWrapper salePage, final Callback callback) {
        List<SKUData> skus = salePage.getSKUPropertySetList();
        // Only the first SKU is added. With no SKU list or an empty one, SKU id 0 is sent. The
        // quantity is always 1.
        long skuId = skus == null || skus.isEmpty() ? 0 : skus.get(0).SaleProductSKUId;
        subscriptionHelper.add(TorlaNixApiClient.addToShoppingCart(AppConfig.getShopId(), skuId,
                salePage.getSalePageId(), 1)
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        // On a refusal the returnCode itself goes to the callback, and it may be
                        // null.
                        if (returnCode != null && ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                            // The cart badges learn the new count.
                            SkuDialogFactory.refreshCartCount(AppGlobals.getContext());
                            callback.onSuccess(salePage);
                        } else {
                            callback.onError(returnCode);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // String.valueOf turns a null message into the text "null", so the
                        // callback never receives null.
                        callback.onError(String.valueOf(t.getMessage()));
                    }
                }));
    }
}
