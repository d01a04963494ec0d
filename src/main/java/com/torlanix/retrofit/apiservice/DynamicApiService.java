package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.brand.OuterPoint;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Calls to full URLs that the servers hand out (no fixed host).
 */
public interface DynamicApiService {

    /** The member's points at the partner whose points URL the brand settings give. */
    @GET
    Flowable<OuterPoint> getFamilyPoint(@Url String url);
}
