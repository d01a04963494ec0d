/*
 * Picks the content fragment for the pay-ready screen from the intent's url extra and the
 * auto-login setting. It also acts as the ItemActionCallback that PayReadyFragment takes from its
 * host activity.
 */
package com.torlanix.module.shoppingcart.ui.payready;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torlanix.module.base.app.BaseActivity;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.argument.provider.ShoppingCartPayReadyArgumentProvider;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.callback.ItemActionCallback;
import com.torlanix.module.shoppingcart.ui.writeinfo.WriteInfoFragment;

public class PayReadyActivity extends BaseActivity implements ItemActionCallback {
    @Override
    public Fragment getContentFragment() {
        ShoppingCartPayReadyArgumentProvider argumentProvider = new ShoppingCartPayReadyArgumentProvider(this.getIntent().getExtras());
        Bundle b = new Bundle();
        b.putString("com.torlanix.extra.url", argumentProvider.getUrl());
        Fragment f;
        // With auto-login on, WriteInfoFragment gets only the url. Otherwise PayReadyFragment also
        // gets false for the cookie flag, so its onCreate skips clearing and re-seeding cookies.
        if (AppConfig.getInstance().getAutoLoginEnabled()) {
            f = new WriteInfoFragment();
        } else {
            b.putBoolean(PayReadyFragment.BUNDLE_KEY_REINIT_COOKIE_WITH_ADTRACKID, false);
            f = new PayReadyFragment();
        }

        f.setArguments(b);
        return f;
    }

    @Override
    public void onPrimaryAction() {

    }

    @Override
    public void onSecondaryAction() {
        // Finishing first removes the pay screen, so going back from the cart does not return
        // here.
        this.finish();
        AppNavigator.openShoppingCart(this);
    }
}
