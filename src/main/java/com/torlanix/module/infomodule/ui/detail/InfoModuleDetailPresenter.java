/*
 * Picks one of three detail requests by type, subscribes to it and registers the subscriber with
 * the ApiService, so cancel can clear it. Each response goes through a DetailSubscriber whose
 * toDetail builds the Detail with newDetail and appends one content row of the matching kind.
 * onNext reports onLoaded, or onFailure when toDetail returns null, and onError also reports
 * onFailure. Every Detail produced here holds a HeaderItem at index 0 followed by exactly one
 * content row.
 */
package com.torlanix.module.infomodule.ui.detail;

import com.torlanix.data.model.infomodule.InfoModuleCommonDetailDataItemList;
import com.torlanix.data.model.infomodule.InfoModuleShop;
import com.torlanix.data.model.infomodule.albumdetailv2.InfoModuleAlbumDetail;
import com.torlanix.data.model.infomodule.albumdetailv2.InfoModuleAlbumDetailData;
import com.torlanix.data.model.infomodule.articledetailv2.InfoModuleArticleDetail;
import com.torlanix.data.model.infomodule.articledetailv2.InfoModuleArticleDetailData;
import com.torlanix.data.model.infomodule.videodetailv2.InfoModuleVideoDetail;
import com.torlanix.data.model.infomodule.videodetailv2.InfoModuleVideoDetailData;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.infomodule.ui.detail.item.AlbumDetailItem;
import com.torlanix.module.infomodule.ui.detail.item.ArticleDetailItem;
import com.torlanix.module.infomodule.ui.detail.item.CommonDetailItem;
import com.torlanix.module.infomodule.ui.detail.item.DetailItem;
import com.torlanix.module.infomodule.ui.detail.item.HeaderItem;
import com.torlanix.module.infomodule.ui.detail.item.VideoDetailItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an article, album or video and turns it into the rows of the detail page (a header, then
 * the content) and the products shown with it.
 */
public class InfoModuleDetailPresenter {

    /**
     * A loaded detail page.
     */
    public static final class Detail {
        /**
         * These three fields are copied by the fragment onto the view model, whose header row
         * displays them.
         */
        public String title;
        public String subtitle;
        public String shopName;
        /**
         * Holds the header at index 0, then the single content row added by toDetail.
         */
        public final List<DetailItem> rows = new ArrayList<>();
        /**
         * Empty when the response has no sale pages; the fragment then hides the product strip.
         */
        public final ArrayList<DetailItem> products = new ArrayList<>();
    }

    /**
     * Gets the loaded page.
     */
    public interface Callback {
        void onLoaded(Detail detail);

        void onFailure();
    }

    private final ApiService apiService;

    public InfoModuleDetailPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * type is article, album or video, in any case; anything else loads an article.
     */
    public void load(String type, int id, final Callback callback) {
        // equalsIgnoreCase is called on the constant, so a null type is allowed and falls through
        // to the article branch.
        if ("album".equalsIgnoreCase(type)) {
            // subscribeWith returns the subscriber passed in, and that subscriber is what
            // apiService.add receives; cancel later calls apiService.clear.
            apiService.add(TorlaNixApiClient.getAlbumDetail(id).subscribeWith(new DetailSubscriber<InfoModuleAlbumDetail>(callback) {
                @Override
                Detail toDetail(InfoModuleAlbumDetail response) {
                    InfoModuleAlbumDetailData data = response.getData();
                    // A response without data yields null, which makes the subscriber report
                    // onFailure instead of onLoaded.
                    if (data == null) {
                        return null;
                    }
                    Detail detail = newDetail(data.getTitle(), data.getSubtitle(), data.getShop(), data.getSalePageList());
                    // The content row goes after the header that newDetail has already added.
                    detail.rows.add(new AlbumDetailItem(data));
                    return detail;
                }
            }));
        } else if ("video".equalsIgnoreCase(type)) {
            apiService.add(TorlaNixApiClient.getVideoDetail(id).subscribeWith(new DetailSubscriber<InfoModuleVideoDetail>(callback) {
                @Override
                Detail toDetail(InfoModuleVideoDetail response) {
                    InfoModuleVideoDetailData data = response.getData();
                    if (data == null) {
                        return null;
                    }
                    Detail detail = newDetail(data.getTitle(), data.getSubtitle(), data.getShop(), data.getSalePageList());
                    detail.rows.add(new VideoDetailItem(data));
                    return detail;
                }
            }));
        } else {
            // Default branch: any type other than album or video, including null or an empty
            // string, requests an article.
            apiService.add(TorlaNixApiClient.getArticleDetail(id).subscribeWith(new DetailSubscriber<InfoModuleArticleDetail>(callback) {
                @Override
                Detail toDetail(InfoModuleArticleDetail response) {
                    InfoModuleArticleDetailData data = response.getData();
                    if (data == null) {
                        return null;
                    }
                    Detail detail = newDetail(data.getTitle(), data.getSubtitle(), data.getShop(), data.getSalePageList());
                    detail.rows.add(new ArticleDetailItem(data));
                    return detail;
                }
            }));
        }
    }

    /**
     * Depends entirely on apiService.clear; the callbacks keep no cancelled flag of their own.
     */
    public void cancel() {
        apiService.clear();
    }

    /**
     * Shared by all three branches. It copies the header texts, takes the shop's name or null,
     * adds the header row and turns every sale page into one product, keeping list order.
     */
    private static Detail newDetail(String title, String subtitle, InfoModuleShop shop,
            List<InfoModuleCommonDetailDataItemList> salePages) {
        Detail detail = new Detail();
        detail.title = title;
        detail.subtitle = subtitle;
        // A missing shop leaves shopName null, and the view model then hides the shop line.
        detail.shopName = shop != null ? shop.getShopName() : null;
        detail.rows.add(new HeaderItem());
        // A null sale page list and an empty one both give no products rather than an error.
        if (salePages != null) {
            for (InfoModuleCommonDetailDataItemList salePage : salePages) {
                detail.products.add(new CommonDetailItem(salePage));
            }
        }
        return detail;
    }

    /**
     * Hands the converted response, or the failure, to the callback.
     */
    private abstract static class DetailSubscriber<T> extends ApiSubscriber<T> {
        private final Callback callback;

        /**
         * The callback is fixed per load, so each load's answer goes to the callback that load was
         * started with.
         */
        DetailSubscriber(Callback callback) {
            this.callback = callback;
        }

        /** The page, or null when the server sent none (an unknown id). */
        abstract Detail toDetail(T response);

        @Override
        public void onNext(T response) {
            // A null result and a thrown error both end in onFailure, so callers see a single
            // failure path.
            Detail detail = toDetail(response);
            if (detail != null) {
                callback.onLoaded(detail);
            } else {
                callback.onFailure();
            }
        }

        @Override
        public void onError(Throwable t) {
            // super.onError runs first, so ApiSubscriber's own handling is kept, and only then is
            // the callback told of the failure.
            super.onError(t);
            callback.onFailure();
        }
    }
}
