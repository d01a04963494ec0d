/*
 * Chooses the content fragment from the launch intent. A link whose host is the promote-rule
 * scheme host opens PromoRuleFragment with the promotion detail from the extras. Anything else
 * opens ReachQtyFragment with the promotion id.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.torlanix.R;
import com.torlanix.module.base.app.BaseActivity;
import com.torlanix.module.base.navigator.argument.provider.ShoppingCartReachQtyArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.ShoppingCartReachQtyPromoteRuleArgumentProvider;

/**
 * Hosts the cart's reach-quantity promotion pages that the scheme links open
 * (AppNavigator.openReachQty and openReachQtyPromoteRule): the promotion with its sale pages, or its
 * rules.
 */
public class ShoppingCartReachQtyActivity extends BaseActivity {

    @Override
    public Fragment getContentFragment() {
        Uri data = getIntent().getData();
        // A null data uri, as when the activity starts without a link, always falls back to
        // ReachQtyFragment.
        if (data != null && getString(R.string.scheme_shoppingcart_reachqty_promote_rule).equals(data.getHost())) {
            return PromoRuleFragment.newInstance(
                    new ShoppingCartReachQtyPromoteRuleArgumentProvider(getIntent().getExtras()).getPromotionDetail());
        }
        return ReachQtyFragment.newInstance(new ShoppingCartReachQtyArgumentProvider(getIntent().getExtras()).getPromotionId());
    }
}
