/*
 * Retrofit declarations for Graph API calls that return RxJava Flowables. They fetch an app access
 * token from client credentials, a page's posts with a fixed field list, and a photo's attachments
 * as a raw string.
 */
package com.torlanix.module.facebook;

import com.torlanix.module.facebook.model.FBContainer;
import com.torlanix.module.facebook.model.FBLogin;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FacebookApiService {
    @GET("oauth/access_token")
    Flowable<FBLogin> getFBToken(@Query("client_id") String client_id,
                                 @Query("client_secret") String app_secret,
                                 @Query("grant_type") String grant_type);

    @GET("{fbId}/posts?fields=from,message,picture,link,source,name,description,icon,type,status_type,object_id,created_time,child_attachments")
    Flowable<FBContainer> getFBData(@Path("fbId") String fbId,
                                    @Query("access_token") String token);

    /**
     * The leading slash makes this path resolve from the host root of the base URL, dropping any
     * path segment there. The other two paths are relative.
     */
    @GET("/{photoId}/attachments")
    Flowable<String> getFBPhotos(@Path("photoId") String photoId,
                                 @Query("access_token") String token);
}
