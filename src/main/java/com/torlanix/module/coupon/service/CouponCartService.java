/*
 * CouponService notifies screens only from the loadCart callback, so an implementation must call
 * it once the cart is fetched.
 */
package com.torlanix.module.coupon.service;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

/**
 * The coupon module's view of the shopping cart: reload it, read it and choose its e-coupon.
 */
public interface CouponCartService {
    void loadCart(CartLoadedCallback callback);

    void setECouponSlaveId(int slaveId);

    void clearCartSelection();

    ShoppingCartData getShoppingCartData2();
}
