/*
 * Listener that is handed the new ShopShipping value when shipping changes.
 */
package com.torlanix.module.shoppingcart.callback;

import com.torlanix.data.model.shoppingcart.v4.ShopShipping;

public interface ShippingCallback {
    void onShippingChanged(ShopShipping shipping);
}
