/*
 * Operations a cart host provides: load the cart through the fetcher or recalculate it on the
 * server, cancel pending requests, and hand out both buy-extra presenters.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.cart.ShoppingCartCallback;
import com.torlanix.module.shoppingcart.callback.ReloadCallback;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraAmountPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter;

public interface ShoppingCartController {

    void loadCart(ShoppingCartCallback callback);

    void loadCartFromServer(ShoppingCartCallback callback, ReloadCallback reloadCallback);

    void clearRequests();

    BuyExtraPresenter getBuyExtraChecker();

    BuyExtraAmountPresenter getSalePageChecker();
}
