/*
 * Implements Api2Service so that every call returns an empty Flowable, which completes at once
 * without emitting an item, and no network request is made. Any code that accepts an Api2Service
 * can take this object in place of the Retrofit-built one. The parameter annotations have no
 * effect here because none of the methods reads its arguments.
 */
package com.torlanix.retrofit;

import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.php.PhpCouponTakeStatus;
import com.torlanix.data.model.php.PhpCouponUseStatus;
import com.torlanix.data.model.php.PhpInfomoduleList;
import com.torlanix.retrofit.apiservice.Api2Service;

import io.reactivex.Flowable;

import retrofit2.http.Path;
import retrofit2.http.Query;

public class EmptyApi2Service implements Api2Service {

    /**
     * Subscribers of these streams get onComplete without any onNext, so code that waits for a
     * first item will receive none.
     */
    @Override
    public Flowable<PhpInfomoduleList> articleList(
            @Path("id") int shopId,
            @Query("infoModuleStartIndex") int infoModuleStartIndex,
            @Query("infoModuleMaxCount") int infoModuleMaxCount) {
        return Flowable.empty();
    }

    @Override
    public Flowable<PhpCouponList> couponList(@Path("shopId") int shopId) {
        return Flowable.empty();
    }

    @Override
    public Flowable<PhpCouponList> couponDetail(@Path("couponId") int couponId) {
        return Flowable.empty();
    }

    @Override
    public Flowable<PhpCouponTakeStatus> takeCoupon(@Path("couponId") int couponId) {
        return Flowable.empty();
    }

    @Override
    public Flowable<PhpCouponUseStatus> useCoupon(@Path("couponId") int couponId,
                                                  @Query("lat") Double lat,
                                                  @Query("lon") Double lng) {
        return Flowable.empty();
    }

    @Override
    public Flowable<PhpCouponUseStatus> getCouponSerialNumber(@Path("couponId") int couponId) {
        return Flowable.empty();
    }

    @Override
    public Flowable<PhpCouponList> getMyCoupon(@Path("shopId") int shopId) {
        return Flowable.empty();
    }
}
