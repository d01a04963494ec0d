/*
 * Binds PushSwitchCallback to NotifyType.ECoupon, whose preference key is the default
 * "pref_ecoupon".
 */
package com.torlanix.notifysettings;

import com.torlanix.data.types.NotifyType;

/**
 * Result of switching the push messages about coupons.
 */
final class ECouponDoneCallback extends PushSwitchCallback {

    ECouponDoneCallback(NotifySettingPresenter presenter) {
        super(presenter, NotifyType.ECoupon);
    }
}
