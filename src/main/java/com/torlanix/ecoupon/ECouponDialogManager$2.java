package com.torlanix.ecoupon;

import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Records the coupon feed and marks it loaded. Whichever load finishes last triggers the dialog
 * check.
 */
public final class ECouponDialogManager$2 extends ApiSubscriber {
	final ECouponDialogManager manager;

	public ECouponDialogManager$2(ECouponDialogManager dialogManager) {
		super();
		manager = dialogManager;
	}

	@Override
	public final void onNext(Object object) {
		// The cast assumes this subscriber is only attached to the coupon list request.
		PhpCouponList phpCouponList = (PhpCouponList) object;
		manager.phpCoupons = phpCouponList.feed;
		manager.couponLoaded = true;
		ECouponDialogManager.showDialogIfNeeded(manager);
	}
}
