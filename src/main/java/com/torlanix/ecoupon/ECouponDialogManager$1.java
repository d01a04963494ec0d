package com.torlanix.ecoupon;

import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Records the e-coupon list and marks it loaded. The dialog check waits until the coupon list has
 * arrived too.
 */
public final class ECouponDialogManager$1 extends ApiSubscriber {
	final ECouponDialogManager manager;

	public ECouponDialogManager$1(ECouponDialogManager dialogManager) {
		super();
		manager = dialogManager;
	}

	@Override
	public final void onNext(Object object) {
		// The cast assumes this subscriber is only attached to the e-coupon list request.
		ECouponShopECouponList shopECouponList = (ECouponShopECouponList) object;
		manager.shopECouponList = shopECouponList;
		manager.ecouponLoaded = true;
		ECouponDialogManager.showDialogIfNeeded(manager);
	}
}
