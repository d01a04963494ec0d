/*
 * Drives the buy-extra row variant that has no threshold. loadData fetches the list, records the
 * outcome in enabled and asks the refresher to add the row. Cards always offer add-to-cart in
 * BuyExtraMode, and their binds, clicks and finished additions come back through the
 * BuyExtraComponent methods. onScrolledTo keeps the deepest position reported. trackMaxPosition
 * later sends that position as one analytics event and resets it, while refresh forwards to the
 * shared dispatcher's reload listeners.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.app.Activity;

import com.torlanix.R;
import com.torlanix.analytics.ItemTracker;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.module.base.navigator.analytics.AnalyticsPage;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * 商品加購，無門檻。
 */
public final class BuyExtraPresenter implements BuyExtraComponent {

    public final Activity activity;

    public final BuyExtraRequester requester;

    private final ItemTracker<SalePage> clickDispatcher;

    public boolean enabled;

    public BuyExtraRefresher refresher;

    public Loader pageLoader;

    public BuyExtraDispatcher dispatcher;

    /**
     * Zero-based index of the furthest card reported; -1 when there is nothing to report.
     */
    public int maxScrolledPosition = -1;

    public BuyExtraData data;

    public BuyExtraPresenter(Activity activity, ItemTracker<SalePage> clickDispatcher,
            BuyExtraRequester requester, BuyExtraDispatcher dispatcher) {
        this.activity = activity;
        this.clickDispatcher = clickDispatcher;
        this.requester = requester;
        this.dispatcher = dispatcher;
    }

    @Override public void onScrolledTo(int position) {
        // Only grows between reports, so 1, 4, 2 leaves 4.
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

    @Override public AddShoppingCartButton.AddToCartMode getButtonType() {
        return new AddShoppingCartButton.AddToCartMode.BuyExtraMode();
    }

    @Override public boolean canAddToCart() {
        // Without a threshold, every card shows its add-to-cart button.
        return true;
    }

    @Override public void onSalePageClick(SalePage salePage, int position) {
        // Runs on every bind from SalePageAdapter. The listener handed to the tracker reports a
        // product impression with the card position.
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
     * Loads the purchase extras; a usable result enables the row and asks the refresher to add it.
     */
    public void loadData() {
        requester.load(TorlaNixApiClient.getBuyExtra(AppConfig.getInstance().getShopId()),
                new BuyExtraComponent.BuyExtraLoadCallback() {
                    @Override
                    public void onLoaded(BuyExtraData buyExtraData, boolean success) {
                        data = buyExtraData;
                        // Mirrors the last load: false when the requester reports an empty list or
                        // a non-success return code.
                        enabled = success;
                        if (success && refresher != null) {
                            refresher.addBuyExtraItem();
                        }
                    }
                });
    }

    /**
     * Reports the furthest card the user scrolled to (one-based), then starts counting again.
     */
    public void trackMaxPosition() {
        // Nothing is sent until at least one position has been reported since the last reset.
        if (maxScrolledPosition >= 0) {
            ShoppingAnalytics.trackCustomEvent(activity.getString(R.string.ga_navibar_action_shoppingcart),
                    activity.getString(R.string.ga_action_buy_extra_max_position),
                    String.valueOf(maxScrolledPosition + 1));
            // After the reset, a second call without new scrolling sends nothing.
            maxScrolledPosition = -1;
        }
    }

    @Override public void refresh() {
        dispatcher.notifyListeners();
    }
}
