/*
 * Hosts DeliveryOtherOptionFragment, passing it the shipping-type position read from the launching
 * intent's extras.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.support.v4.app.Fragment;

import com.torlanix.module.base.app.BaseActivity;
import com.torlanix.module.base.navigator.argument.provider.ShoppingCartDeliveryOtherOptionArgumentProvider;

public class ShoppingCartDeliveryOtherOptionActivity extends BaseActivity {
    @Override
    public final Fragment getContentFragment() {
        ShoppingCartDeliveryOtherOptionArgumentProvider shoppingCartDeliveryOtherOptionArgumentProvider = new ShoppingCartDeliveryOtherOptionArgumentProvider(getIntent().getExtras());
        DeliveryOtherOptionFragment deliveryOtherOptionFragment = DeliveryOtherOptionFragment.newInstance(
                shoppingCartDeliveryOtherOptionArgumentProvider.bundle.getInt("com.torlanix.module.base.navigator.argument.provider.ShoppingCartDeliveryOtherOptionArgumentProvider.position"));
        return deliveryOtherOptionFragment;
    }
}
