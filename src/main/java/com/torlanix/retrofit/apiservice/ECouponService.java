/*
 * Declares Retrofit endpoints for shop e-coupons: listing coupons and point-exchange offers,
 * reading a member's coupons, details and status, claiming coupons by code or id, redeeming
 * points, verifying coupons and fetching history and barcodes. Each call returns an RxJava
 * Flowable of the parsed response, and most identify the shop through a ShopId query parameter.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.ecoupon.ECouponListResponse;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.data.model.ecoupon.ECouponPointListResponse;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponStatusListBody;
import com.torlanix.data.model.ecoupon.ECouponUsingList;
import com.torlanix.data.model.ecoupon.ECouponVerify;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ECouponService {

  @POST("/webapi/ecoupon/GetPointExchangeECouponList")
  Flowable<ECouponPointListResponse> getECouponPointList(@Query("ShopId") int shopId);

  @POST("/Webapi/ECoupon/GetList")
  Flowable<ECouponListResponse> getECouponList(@Query("ShopId") int shopId);

  @GET("/Webapi/ECoupon/GetECouponListWithoutCode")
  Flowable<ECouponShopECouponList> getECouponListWithoutCode(@Query("ShopId") int shopId);

  @POST("/WebApi/ECoupon/GetMemberECouponListByUsingDateTime")
  Flowable<String> getMemberECouponListByUsingDateTime(@Query("ShopId") int shopId);

  @GET("/WebApi/ECoupon/GetMemberECouponList/")
  Flowable<ECouponMemberList> getMemberECouponList(@Query("ShopId") int shopId);

  @GET("/WebApi/ECoupon/GetECouponDetail/")
  Flowable<ECouponIncludeDetail> getECouponDetail(@Query("id") int eCouponId);

  /**
   * The request object is serialized into the POST body by the converter configured on the
   * Retrofit instance, rather than going into the query string.
   */
  @POST("/Webapi/ECoupon/GetMemberECouponStatusList/")
  Flowable<ECouponStatusList> getMemberECouponStatusList(@Body ECouponStatusListBody body);

  @POST("/WebApi/ECoupon/SetMemberECouponByCode")
  Flowable<ReturnCode> setMemberECouponByCode(@Query("ShopId") int shopId, @Query("Code") String code, @Query ("GUID") String guid);

  @POST("/WebApi/ECoupon/SetMemberECouponByECouponId/")
  Flowable<ReturnCode> setMemberECouponByECouponId(@Query("ECouponId") int eCouponId, @Query("GUID") String guid);

  /**
   * Query names are sent exactly as written, so this call sends eCouponId where
   * setMemberECouponByECouponId sends ECouponId.
   */
  @POST("/WebApi/ECoupon/SetMemberFirstDownloadECouponByECouponId/")
  Flowable<ReturnCode> setMemberFirstDownloadECouponByECouponId(@Query("eCouponId") int eCouponId, @Query("GUID") String guid);

  /**
   * The fixed source and device parameters written in the path stay in the URL, and Retrofit
   * appends ShopId, ECouponId and appVer after them.
   */
  @POST("/WebApi/ECoupon/RedeemPointExchangeECoupon?source=AndroidApp&device=Mobile")
  Flowable<ReturnCode> exchangePointCoupon(@Query("ShopId") int shopid, @Query("ECouponId") int eCouponId, @Query("appVer") String appVer);

  /**
   * Without a leading slash, Retrofit resolves this path relative to the base URL's path instead
   * of from the host root; the same holds for the history call below.
   */
  @POST("WebAPI/ECoupon/Verify?source=AndroidApp&device=Mobile")
  Flowable<ECouponVerify> setECouponVerify(@Query("ShopId") int shopId, @Query("ECouponId") int eCouponId, @Query("appVer") String appVer);

  @POST("webapi/ECoupon/GetECouponMemberHistoryList")
  Flowable<ECouponUsingList> getEcouponUsingList(@Query("shopId") int shopId);

  @POST("/webapi/ECoupon/GetECouponMemberBarcode")
  Flowable<ECouponVerify> getECouponUsingBarcode(@Query("shopId") int shopId, @Query("eCouponId") int eCouponId, @Query("eCouponSlaveId") int eCouponSlaveId);
}
