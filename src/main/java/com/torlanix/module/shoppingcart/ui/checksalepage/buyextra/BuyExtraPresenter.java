package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.app.Activity;

import com.torlanix.analytics.ItemClickDispatcher;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.module.base.navigator.analytics.AnalyticsSource;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * 商品加購，無門檻。
 */
public final class BuyExtraPresenter implements BuyExtraComponent {

    public final Activity activity;

    public final BuyExtraRequester requester;

    private final ItemClickDispatcher<SalePage> clickDispatcher;

    public boolean enabled;

    public BuyExtraRefresher refresher;

    public Loader pageLoader;

    public BuyExtraDispatcher dispatcher;

    public int maxScrolledPosition = -1;

    public BuyExtraData data;

    public BuyExtraPresenter(Activity activity, ItemClickDispatcher<SalePage> clickDispatcher,
            BuyExtraRequester requester, BuyExtraDispatcher dispatcher) {
        this.activity = activity;
        this.clickDispatcher = clickDispatcher;
        this.requester = requester;
        this.dispatcher = dispatcher;
    }

    /**
     * Keeps only the furthest position reached, so scrolling back never lowers it; -1 means
     * nothing has been reported yet.
     */
    @Override public void onScrolledTo(int position) {
        if (position > maxScrolledPosition) {
            maxScrolledPosition = position;
        }
    }

    @Override public void openSalePage(SalePage salePage) {
        BuyExtraDispatcher.navigateToSalePage(activity, salePage);
    }

    /**
     * A null data field means nothing has been loaded or the last load returned nothing usable.
     */
    public boolean hasData() {
        return data != null;
    }

    @Override public AddShoppingCartButton.AddToCartMode getButtonType() {
        return new AddShoppingCartButton.AddToCartMode.BuyExtraMode();
    }

    /**
     * Without a threshold every item can always be added, so the add button is always shown.
     */
    @Override public boolean canAddToCart() {
        return true;
    }

    /**
     * Called from adapter binding, so this fires when an item is bound, not when it is tapped; the
     * dispatcher decides whether an impression is actually tracked.
     */
    @Override public void onSalePageClick(SalePage salePage, int position) {
        clickDispatcher.dispatch(salePage, position, new ItemClickDispatcher.ItemClickListener<SalePage>() {

            @Override
            public void onItemClick(SalePage item, int position) {
                ShoppingAnalytics
                        .trackProductImpression(String.valueOf(item.getId()), item.getTitle(),
                                position,
                                AnalyticsSource.BuyExtra.getName(activity));
            }

        });
    }

    /**
     * Refreshing only notifies listeners; this presenter reloads nothing itself.
     */
    @Override public void refresh() {
        dispatcher.notifyListeners();
    }
}
