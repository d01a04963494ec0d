/*
 * Posts usage events as form fields to the tracking host and reads the reply as a raw string.
 */
package com.torlanix.retrofit.apiservice;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The tracking service (host: ShopConfig.trackHost), which collects usage events.
 */
public interface TrackService {

    /**
     * Each map entry becomes one form field; a null key or value makes Retrofit reject the call.
     */
    @FormUrlEncoded
    @POST("/track/collect")
    Flowable<String> collect(@FieldMap Map<String, String> params);
}
