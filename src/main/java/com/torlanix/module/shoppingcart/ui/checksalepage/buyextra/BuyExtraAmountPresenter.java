/*
 * Drives the threshold variant of the buy-extra row in the shopping cart. loadData fetches the
 * list through the requester, stores the result and pushes it to the view and the refresher. Cards
 * and the view call back through the BuyExtraComponent methods. thresholdDifference decides
 * whether cards offer add-to-cart and which header text the view shows. refresh fans out through
 * the shared dispatcher to its reload listeners.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.app.Activity;
import android.support.annotation.VisibleForTesting;

import com.torlanix.analytics.ItemTracker;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.module.base.navigator.analytics.AnalyticsPage;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * 商品加購，有門檻。
 */
public final class BuyExtraAmountPresenter implements BuyExtraComponent {

    public final Activity activity;

    public final BuyExtraRequester requester;

    private final ItemTracker<SalePage> clickDispatcher;

    @VisibleForTesting
    public boolean loading;

    public BuyExtraView view;

    public BuyExtraRefresher refresher;

    public BuyExtraDispatcher dispatcher;

    /**
     * Highest last-visible card index reported so far; -1 means no scroll has been reported yet.
     */
    private int maxScrolledPosition = -1;

    @VisibleForTesting
    public BuyExtraData data;

    /**
     * Amount still missing to reach the threshold. Zero enables add-to-cart on cards; a positive
     * value makes the view show this difference instead of the threshold.
     */
    public double thresholdDifference;

    public BuyExtraAmountPresenter(Activity activity,
            ItemTracker<SalePage> clickDispatcher, BuyExtraRequester requester,
            BuyExtraDispatcher dispatcher) {
        this.activity = activity;
        this.clickDispatcher = clickDispatcher;
        this.requester = requester;
        this.dispatcher = dispatcher;
    }

    @Override public void onScrolledTo(int position) {
        // Keeps only the maximum, so reports of 2, then 5, then 3 leave 5.
        if (position > maxScrolledPosition) {
            maxScrolledPosition = position;
        }
    }

    @Override public void openSalePage(SalePage salePage) {
        BuyExtraDispatcher.navigateToSalePage(activity, salePage);
    }

    public boolean hasData() {
        return data != null;
    }

    @Override
    public boolean canAddToCart() {
        // Exact comparison, so a difference of 0.01 still hides the add-to-cart button on cards.
        return thresholdDifference == 0.0d;
    }

    @Override
    public AddShoppingCartButton.AddToCartMode getButtonType() {
        return new AddShoppingCartButton.AddToCartMode.ThresholdBuyExtraMode();
    }

    @Override public void onSalePageClick(SalePage salePage, int position) {
        // SalePageAdapter calls this on every bind. The listener handed to the tracker reports a
        // product impression for the BuyExtra analytics page.
        clickDispatcher.track(salePage, position, new ItemTracker.TrackListener() {

            @Override
            public void onTrack(Object item, int position) {
                ShoppingAnalytics
                        .trackProductImpression(String.valueOf(((SalePage) item).getId()), ((SalePage) item).getTitle(),
                                position,
                                AnalyticsPage.BuyExtra.getName(activity));
            }

        });
    }

    /**
     * Loads the purchase extras with threshold; on success the list view is refreshed and the
     * refresher asked to add the row.
     */
    public void loadData() {
        // Set before the request and cleared in the callback, whether or not the load succeeded.
        loading = true;
        requester.load(TorlaNixApiClient.getThresholdBuyExtra(AppConfig.getInstance().getShopId()),
                new BuyExtraComponent.BuyExtraLoadCallback() {
                    @Override
                    public void onLoaded(BuyExtraData buyExtraData, boolean success) {
                        loading = false;
                        // Stored even on failure, where the requester passes null, so hasData then
                        // returns false.
                        data = buyExtraData;
                        if (success) {
                            if (view != null) {
                                view.showBuyExtra(buyExtraData, thresholdDifference);
                            }
                            if (refresher != null) {
                                refresher.addPromotionItem();
                            }
                        }
                    }
                });
    }

    @Override public void refresh() {
        dispatcher.notifyListeners();
    }

}
