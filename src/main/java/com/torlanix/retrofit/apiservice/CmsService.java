/*
 * Declares Retrofit endpoints for CMS data, each returning an RxJava Flowable: the shop's CMS
 * state, page themes and sidebar info, with the shop id and page segments filled into the URL
 * path.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.cms.CmsState;
import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CmsService {

  @GET("/cms/v1/shop/{shopId}/state")
  Flowable<CmsState> getCmsStatus(@Path("shopId") int shopId);

  /**
   * Shares its URL template with getMainPageCmsTheme and differs only by appending routerPath as a
   * query parameter.
   */
  @GET("/cms/v1/theme/{shopId}/{pageName}/{device}")
  Flowable<CmsTheme> getCustomPageCmsTheme(@Path("shopId") int shopId, @Path("pageName") String pageName, @Path("device") String device, @Query("routerPath") String routerPath);

  @GET("/cms/v1/theme/{shopId}/{pageName}/{device}")
  Flowable<CmsTheme> getMainPageCmsTheme(@Path("shopId") int shopId, @Path("pageName") String pageName, @Path("device") String device);

  @GET("/cms/v1/theme/{shopId}/{pageName}/{part}")
  Flowable<CmsSidebarInfo> getCmsSidebarInfo(@Path("shopId") int shopId, @Path("pageName") String pageName, @Path("part") String part);
}
