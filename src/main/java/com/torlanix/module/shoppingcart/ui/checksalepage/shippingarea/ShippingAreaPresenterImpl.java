/*
 * Feeds the cart's shipping areas and current selection into a view, then turns a user's pick into
 * two effects: recording it in the cart store and notifying the outer select listener.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea;

import com.torlanix.cart.CartJsonStore;
import com.torlanix.data.model.shoppingcart.v4.ShippingArea;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

/**
 * Internal implementation of the Shipping Area (Oversea Shopping) presenter.
 */
public final class ShippingAreaPresenterImpl implements ShippingAreaContract.ShippingAreaPresenter {

    private final CartJsonStore tracker;
    private final ShoppingCartData shoppingCartData;
    private final ShippingAreaContract.ShippingAreaSelectListener selectListener;
    public ShippingAreaContract.ShippingAreaView view;

    public ShippingAreaPresenterImpl(CartJsonStore tracker,
                                     ShoppingCartData cartData,
                                     ShippingAreaContract.ShippingAreaSelectListener selectListener) {
        this.tracker = tracker;
        this.shoppingCartData = cartData;
        this.selectListener = selectListener;
    }

    @Override
    public void bindView(ShippingAreaContract.ShippingAreaView view) {
        this.view = view;
        // The view gets the cart's list and selection as they are at bind time; nothing here
        // pushes a new selection to the view after a pick.
        view.setShippingAreas(shoppingCartData.getShippingAreaList());
        view.setSelectedArea(shoppingCartData.getSelectedShippingArea());
    }

    @Override
    public void onShippingAreaSelected(ShippingArea area) {
        // The store records the pick before the outer listener hears of it.
        tracker.selectShippingArea(area);
        selectListener.onAreaSelected(area);
    }
}
