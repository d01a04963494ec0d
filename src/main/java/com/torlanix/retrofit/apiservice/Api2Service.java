/*
 * Declares the coupon and article calls for Retrofit. Each method returns a Flowable, and the
 * request is sent only when that Flowable is subscribed to. Every path starts with a slash, so it
 * resolves from the host root.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.php.PhpCouponTakeStatus;
import com.torlanix.data.model.php.PhpCouponUseStatus;
import com.torlanix.data.model.php.PhpInfomoduleList;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The second API (host: ShopConfig.api2Host): the shop's coupons and articles.
 */
public interface Api2Service {

    /**
     * Paged by a start index and a maximum count, both sent as query parameters.
     */
    @GET("/api2/shops/{id}/articles")
    Flowable<PhpInfomoduleList> articleList(
            @Path("id") int shopId,
            @Query("infoModuleStartIndex") int infoModuleStartIndex,
            @Query("infoModuleMaxCount") int infoModuleMaxCount);

    @GET("/api2/shops/{shopId}/coupons")
    Flowable<PhpCouponList> couponList(@Path("shopId") int shopId);

    @GET("/api2/coupons/{couponId}")
    Flowable<PhpCouponList> couponDetail(@Path("couponId") int couponId);

    @POST("/api2/coupons/{couponId}/take")
    Flowable<PhpCouponTakeStatus> takeCoupon(@Path("couponId") int couponId);

    /**
     * The Java parameter lng goes out as "lon". Retrofit skips null query values, so a missing
     * coordinate is left out of the URL.
     */
    @POST("/api2/coupons/{couponId}/use")
    Flowable<PhpCouponUseStatus> useCoupon(@Path("couponId") int couponId,
                                           @Query("lat") Double lat,
                                           @Query("lon") Double lng);

    @GET("/api2/coupons/{couponId}/serial")
    Flowable<PhpCouponUseStatus> getCouponSerialNumber(@Path("couponId") int couponId);

    @GET("/api2/shops/{shopId}/mycoupons")
    Flowable<PhpCouponList> getMyCoupon(@Path("shopId") int shopId);
}
