package com.torlanix.module.coupon.service;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;

import io.reactivex.functions.Function;

/**
 * Takes the coupon out of the detail answer; a refused request or an answer without a coupon
 * fails with GetCouponDetailException.
 */
public final class CouponService$4 implements Function<ECouponIncludeDetail, ECouponDetail> {
    final CouponService service;

    public CouponService$4(CouponService service) {
        this.service = service;
    }

    @Override
    public final ECouponDetail apply(ECouponIncludeDetail includeDetail) throws Exception {
        if (!ApiErrorCode.API0001.name().equals(includeDetail.ReturnCode)) {
            throw new GetCouponDetailException(GetCouponDetailException.ErrorCode.API_ERROR, includeDetail.Message);
        }
        if (includeDetail.Data == null) {
            throw new GetCouponDetailException(GetCouponDetailException.ErrorCode.EMPTY, includeDetail.Message);
        }
        return includeDetail.Data;
    }
}
