/*
 * Opens the coupon detail screen as a single-fragment activity. It wraps the intent extras in
 * CouponDetailArgumentProvider and passes the coupon id and origin, read under the provider's
 * fully qualified keys, to CouponDetailFragment.newInstance.
 */
package com.torlanix.module.coupon.ui.detail2;

import android.support.v4.app.Fragment;

import com.torlanix.module.base.activity.SingleFragmentActivity;
import com.torlanix.module.base.navigator.argument.provider.CouponDetailArgumentProvider;

public class DetailActivity extends SingleFragmentActivity {

    @Override
    public final Fragment getContentFragment() {
        CouponDetailArgumentProvider args = new CouponDetailArgumentProvider(getIntent().getExtras());
        return CouponDetailFragment.newInstance(
                args.bundle.getInt("com.torlanix.module.base.navigator.argument.provider.CouponDetailArgumentProvider.CouponId"),
                args.bundle.getString("com.torlanix.module.base.navigator.argument.provider.CouponDetailArgumentProvider.From"));
    }
}
