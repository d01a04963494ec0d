package com.torlanix.module.coupon.service;

import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponStatusList;

import io.reactivex.functions.Function;

/**
 * Takes the member's status for the one coupon asked for out of the status answer; with none, the
 * default (not collected) status.
 */
public final class CouponService$5 implements Function<ECouponStatusList, ECouponMemberECouponStatusList> {
    final CouponService service;

    public CouponService$5(CouponService service) {
        this.service = service;
    }

    @Override
    public final ECouponMemberECouponStatusList apply(ECouponStatusList statusList) {
        if (statusList.Data == null || statusList.Data.isEmpty()) {
            return CouponService.DEFAULT_STATUS_LIST;
        }
        return statusList.Data.get(0);
    }
}
