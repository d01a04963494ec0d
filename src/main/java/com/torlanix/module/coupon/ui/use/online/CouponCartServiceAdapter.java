/*
 * Bridges the coupon module's CouponCartService contract onto the shared CartJsonStore singleton
 * and a CartFetcher. The coupon screens can then reload the cart, record the chosen e-coupon slave
 * id, switch the store's selection mode and read cart data without touching the cart classes
 * directly.
 */
package com.torlanix.module.coupon.ui.use.online;

import com.torlanix.cart.CartFetcher;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.cart.ShoppingCartCallback;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.coupon.service.CartLoadedCallback;
import com.torlanix.module.coupon.service.CouponCartService;

final class CouponCartServiceAdapter implements CouponCartService {
    @Override
    public final void loadCart(final CartLoadedCallback callback) {
        // The fetcher is seeded with the store's current shopping cart. The ShoppingCartV4 handed
        // to onCartLoaded is ignored and the callback only signals completion, so callers read
        // cart data separately, for example through getShoppingCartData2.
        final CartFetcher cartFetcher = new CartFetcher(new ApiService(),
                CartJsonStore.getInstance().getShoppingCart());
        cartFetcher.fetchCart(new ShoppingCartCallback() {
            @Override
            public final void onCartLoaded(ShoppingCartV4 shoppingCart) {
                callback.onLoaded();
            }
        });
    }

    @Override
    public final void setECouponSlaveId(int slaveId) {
        CartJsonStore.getInstance().setECouponSlaveId(slaveId);
    }

    @Override
    public final void clearCartSelection() {
        CartJsonStore.getInstance().setMode(CartJsonStore.SelectionMode.MODE_THIRD);
    }

    @Override
    public final ShoppingCartData getShoppingCartData2() {
        return CartJsonStore.getInstance().getShoppingCart().getShoppingCartData();
    }
}
