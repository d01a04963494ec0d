/*
 * Fetches one of three list endpoints for the current shop, chosen by content type. Each response
 * is reduced to its Data list, so a single subscriber can wrap every entry as an InfoModuleItem
 * and report to the callback.
 */
package com.torlanix.module.infomodule.ui.list;

import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.infomodule.albumlist.AlbumModule;
import com.torlanix.data.model.infomodule.articlelist.ArticleModule;
import com.torlanix.data.model.infomodule.videolist.VideoModule;
import com.torlanix.data.types.ContentType;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.infomodule.ui.model.InfoModuleItem;
import com.torlanix.module.infomodule.ui.model.InfoModuleRecommendationItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * Loads the shop's articles, albums or videos. Requests are kept in the api service, so cancel()
 * drops the pending ones.
 */
public class InfoModuleListPresenter {

    /**
     * Gets the loaded list.
     */
    public interface Callback {
        void onSuccess(List<InfoModuleItem> items);

        void onFailure();
    }

    /**
     * Every category of the list.
     */
    private static final int ALL_ACTIVITIES = 0;

    private final ApiService apiService;

    public InfoModuleListPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void fetch(ContentType type, final Callback callback) {
        // Read on every fetch, so a change of shop takes effect on the next load.
        int shopId = AppConfig.getShopId();
        Flowable<List<InfoModuleData>> request;
        // A null type would throw a NullPointerException at this switch; the list fragment always
        // passes a resolved type.
        switch (type) {
            case Album:
                // Requests every category (ALL_ACTIVITIES) with 0 as the last argument. The three
                // branches differ only in endpoint and response type.
                request = TorlaNixApiClient.getAlbumList(shopId, ALL_ACTIVITIES, 0)
                        .map(new Function<AlbumModule, List<InfoModuleData>>() {
                            @Override
                            public List<InfoModuleData> apply(AlbumModule module) {
                                // Only the Data list is kept, which gives all three branches the
                                // same Flowable<List<InfoModuleData>> type.
                                return module.Data;
                            }
                        });
                break;
            case Video:
                request = TorlaNixApiClient.getVideoList(shopId, ALL_ACTIVITIES, 0)
                        .map(new Function<VideoModule, List<InfoModuleData>>() {
                            @Override
                            public List<InfoModuleData> apply(VideoModule module) {
                                return module.Data;
                            }
                        });
                break;
            // Article and default share one branch, so any type not listed above loads articles.
            case Article:
            default:
                request = TorlaNixApiClient.getArticleList(shopId, ALL_ACTIVITIES, 0)
                        .map(new Function<ArticleModule, List<InfoModuleData>>() {
                            @Override
                            public List<InfoModuleData> apply(ArticleModule module) {
                                return module.Data;
                            }
                        });
                break;
        }
        // subscribeWith returns the subscriber itself, and that subscriber is what the api service
        // stores.
        apiService.add(request.subscribeWith(new ApiSubscriber<List<InfoModuleData>>() {
            @Override
            public void onNext(List<InfoModuleData> data) {
                // Wraps each entry in order, so three data entries give three items. An empty Data
                // list gives an empty list, which the helper shows as the empty state.
                List<InfoModuleItem> items = new ArrayList<>();
                for (InfoModuleData itemData : data) {
                    items.add(new InfoModuleRecommendationItem(itemData));
                }
                callback.onSuccess(items);
            }

            @Override
            public void onError(Throwable t) {
                // ApiSubscriber's own onError runs first, then the callback reports the failure.
                super.onError(t);
                callback.onFailure();
            }
        }));
    }

    public void cancel() {
        apiService.clear();
    }
}
