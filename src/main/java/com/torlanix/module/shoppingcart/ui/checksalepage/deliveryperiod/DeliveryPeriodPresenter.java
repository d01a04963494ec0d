/*
 * Turns a period picked in the dropdown into the cart's selected delivery period, saves it through
 * the cart store, then notifies the outer listener. A static lookup maps the cart's stored
 * selection back to an entry of the period list by comparing period values.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod;

import com.torlanix.cart.CartJsonStore;
import com.torlanix.cart.ShoppingCartView;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.util.List;

public final class DeliveryPeriodPresenter implements DeliveryPeriodContract.Presenter {
    /**
     * Find the selected delivery period in the period list.
     *
     * @param periodList     period list of delivery period
     * @param selectedPeriod selected period, which could be null
     * @return selected period, or null if not found
     */
    public static DeliveryPeriodList findSelectedPeriod(
            List<DeliveryPeriodList> periodList,
            SelectedDeliveryPeriod selectedPeriod
    ) {
        // A null selection returns null without touching the list; otherwise the list must be
        // non-null.
        if (selectedPeriod == null) {
            return null;
        }

        for (DeliveryPeriodList period : periodList) {
            // Matches on period value only, and the first matching entry wins.
            if (selectedPeriod.getPeriodValue() == period.getPeriodValue()) {
                return period;
            }
        }

        return null;
    }

    /**
     * Not set by the constructor; it stays null until assigned from outside.
     */
    public DeliveryPeriodContract.ViewCallback dropdownCallback;

    private final CartJsonStore cartService;

    private final DeliveryPeriodContract.PeriodClickListener listener;

    public final ShoppingCartView cartManager;

    public DeliveryPeriodPresenter(
            CartJsonStore cartService,
            ShoppingCartView cartManager,
            DeliveryPeriodContract.PeriodClickListener listener
    ) {
        this.cartService = cartService;
        this.cartManager = cartManager;
        this.listener = listener;
    }

    @Override
    public final void onPeriodSelected(DeliveryPeriodList period) {
        // Combines the sale product's SKU id from the cart view with the picked period's value and
        // type.
        SelectedDeliveryPeriod selectedPeriod = new SelectedDeliveryPeriod(
                this.cartManager.getSaleProductSkuId(),
                period.getPeriodValue(),
                period.getPeriodTypeDef()
        );
        this.cartManager.setSelectedDeliveryPeriod(selectedPeriod);

        // Called after the selection is set on cartManager, so the cart view passed in already
        // holds the new period.
        this.cartService.updateDeliveryPeriod(this.cartManager);

        // The outer listener is told last, after the cart has been updated.
        this.listener.onPeriodClicked(period);
    }
}
