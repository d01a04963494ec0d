/*
 * Builds a new Retrofit proxy for one backend API on each call, each pointed at its own https host
 * taken from ShopConfig, AppConfig or FacebookManager. Every builder passes through applyClient,
 * so all services share the caller's OkHttpClient, the same converter order and the same RxJava
 * call adapter. Nothing is cached here, so a caller that wants a single proxy per service must
 * keep the result. Host fields are read when a method runs, so a later ShopConfig change affects
 * only services created afterwards.
 */
package com.torlanix.retrofit;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.ShopConfig;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.facebook.FacebookApiService;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.retrofit.converter.JsonConverterFactory;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;
import com.torlanix.retrofit.calladapter.NyRxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitServiceFactory {

    /**
     * Uses webHost, the same host as createWebApiService; the two differ only in the interface
     * whose annotations Retrofit reads.
     */
    public static LoginApiService createLoginApiService(ShopConfig shopConfig,
                                                        OkHttpClient singleTonOkHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://" + shopConfig.webHost);
        builder = applyClient(builder, singleTonOkHttpClient);
        // retrofit.create returns a dynamic proxy, and the interface's method annotations are
        // parsed when each method is first called.
        Retrofit retrofit = builder.build();
        return retrofit.create(LoginApiService.class);
    }

    public static FacebookApiService createFacebookApiService(OkHttpClient singleTonOkHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(FacebookManager.getInstance().getGraphUrl());
        builder = applyClient(builder, singleTonOkHttpClient);
        Retrofit retrofit = builder.build();
        return retrofit.create(FacebookApiService.class);
    }

    public static WebApiService createWebApiService(ShopConfig shopConfig,
                                                     OkHttpClient singleTonOkHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://" + shopConfig.webHost);
        builder = applyClient(builder, singleTonOkHttpClient);
        Retrofit retrofit = builder.build();
        return retrofit.create(WebApiService.class);
    }

    /**
     * Retrofit.Builder requires a base URL, and any relative path declared in DynamicApiService
     * resolves against this fixed host.
     */
    public static DynamicApiService createDynamicApiService(OkHttpClient singleTonOkHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://mean.nothing.domain");
        builder = applyClient(builder, singleTonOkHttpClient);
        Retrofit retrofit = builder.build();
        return retrofit.create(DynamicApiService.class);
    }

    public static TrackService createTrackService(ShopConfig shopConfig,
                                                  OkHttpClient singleTonOkHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://" + shopConfig.trackHost);
        builder = applyClient(builder, singleTonOkHttpClient);
        Retrofit retrofit = builder.build();
        return retrofit.create(TrackService.class);
    }

    public static CmsService createCmsService(ShopConfig shopConfig,
                                                   OkHttpClient singleTonOkHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://" + shopConfig.cmsHost);
        builder = applyClient(builder, singleTonOkHttpClient);
        Retrofit retrofit = builder.build();
        return retrofit.create(CmsService.class);
    }

    public static Api2Service createApi2Service(ShopConfig shopConfig,
                                                OkHttpClient singleTonOkHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://" + shopConfig.api2Host);
        builder = applyClient(builder, singleTonOkHttpClient);
        Retrofit retrofit = builder.build();
        return retrofit.create(Api2Service.class);
    }

    /**
     * Unlike the shop-based services, the host comes from the AppConfig singleton, so no
     * ShopConfig is needed.
     */
    public static CdnService createCdnService(OkHttpClient singleTonOkHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://" + AppConfig.getInstance().getApiHost());
        builder = applyClient(builder, singleTonOkHttpClient);
        Retrofit retrofit = builder.build();
        return retrofit.create(CdnService.class);
    }

    public static ECouponService createECouponService(ShopConfig shopConfig, OkHttpClient singleTonOkHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://" + shopConfig.eCouponHost);
        builder = applyClient(builder, singleTonOkHttpClient);
        Retrofit retrofit = builder.build();
        return retrofit.create(ECouponService.class);
    }

    /**
     * Retrofit asks converter factories in the order they were added and uses the first one that
     * returns a converter. StringConverterFactory must therefore come before the JSON factory, so
     * that String bodies pass through as raw text instead of being parsed. A new Gson is created
     * from ApiUrls.gsonBuilder() on each call, and the same builder is returned for chaining.
     */
    private static Retrofit.Builder applyClient(Retrofit.Builder builder, final OkHttpClient singleTonOkHttpClient) {
        return builder.client(singleTonOkHttpClient)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(
                        JsonConverterFactory.create(ApiUrls.gsonBuilder().create()))
                .addCallAdapterFactory(NyRxJava2CallAdapterFactory.create());
    }

}
