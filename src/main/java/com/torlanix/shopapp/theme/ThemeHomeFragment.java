/*
 * Loads the shop home page data through one chained request sequence and turns a stored home
 * template into display items. loadHomeData fetches the layout templates, then official info
 * modules built from the blog template, then the weekly hot sale ranking, then the first page of
 * recommended sale pages, storing each result in a field before moving on. buildHomeItems walks
 * the stored template's components in order and has ShopHomeItemsBuilder add matching items, which
 * subclasses display through showComponents. Later pages of recommendations come through
 * onLoadMore, with loadedCount holding the paging offset that createRecommendRequest sends.
 */
package com.torlanix.shopapp.theme;

import com.torlanix.AppGlobals;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.ecoupon.ApplicableActivityHelper;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.app.SwipeRefreshFragment;
import com.torlanix.module.base.util.CollectionUtil;
import com.torlanix.module.base.views.EndlessScrollListener;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.theme.component.CarouselComponent;
import com.torlanix.shopapp.theme.component.PromotionComponent;
import com.torlanix.shopapp.theme.component.RecommendComponent;
import com.torlanix.shopapp.theme.item.CarouselItem;
import com.torlanix.shopapp.theme.item.HomeItem;
import com.torlanix.shopapp.theme.item.PromotionItem;
import com.torlanix.shopapp.theme.item.RecommendItem;
import com.torlanix.shopapp.theme.item.TemplateItemFactory;
import com.torlanix.home.HomeTemplateStore;
import com.torlanix.shophome.model.ListData;
import com.torlanix.shophome.model.PromotionFlipperData;
import com.torlanix.shophome.model.SingleData;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base fragment of the shop home page: loads the layout templates, info modules,
 * hot sale ranking and recommended sale pages and builds the home items from them.
 */
public abstract class ThemeHomeFragment extends SwipeRefreshFragment implements EndlessScrollListener.OnLoadMoreListener {

    /**
     * Category ids sent with every recommend request; refilled from the
     * "MobileHome_SpRcmdCatOfficial" template on each load, with an empty TargetId stored as 0.
     */
    protected List<Integer> categoryIds = new ArrayList<>();

    /**
     * Start index for the next recommend request, advanced by 50 after each non-empty page: 0 for
     * the first page, then 50, then 100. Reset to 0 on refresh and when the view is destroyed.
     */
    protected int loadedCount;

    /**
     * Results of the request chain, kept in fields so buildHomeItems can read them once the last
     * request completes.
     */
    private ArrayList<LayoutTemplateCodeAndData> layoutTemplates;
    private List<InfoModuleItemOfficial> infoModules;
    SaleRanking saleRanking;
    private RecommendSalePageListReturnCode recommendSalePages;
    private ShopHomeItemsBuilder componentBundle;

    protected final void loadHomeData() {
        // Each stage depends on the one before: the layout templates decide which info modules to
        // request, and each later request starts only after the previous result is stored.
        addDisposable(TorlaNixApiClient.getShopAllHomeLayoutTemplate(AppConfig.getInstance().getShopId()).flatMap((Function<ArrayList<LayoutTemplateCodeAndData>, Flowable<List<InfoModuleItemOfficial>>>) layoutTemplates -> {
            ThemeHomeFragment.this.layoutTemplates = layoutTemplates;

            if (ThemeHomeFragment.this.layoutTemplates != null) {
                // Find home recommend category
                LayoutTemplateCodeAndData recommendCat = CollectionUtil.findFirst(layoutTemplates, item -> item.Code.matches("MobileHome_SpRcmdCatOfficial"));
                // Cleared first so a reload does not append duplicate ids to those of the previous
                // load.
                categoryIds.clear();
                if (recommendCat != null && recommendCat.Data != null) {
                    for (LayoutTemplateData data : recommendCat.Data) {
                        // Integer.valueOf throws on a non-numeric id; that error reaches the
                        // onErrorResumeNext below, so the chain goes on with an empty info module
                        // list.
                        categoryIds.add(data.TargetInfo.TargetId.isEmpty() ? 0 : Integer.valueOf(data.TargetInfo.TargetId));
                    }
                }

                // Build request params
                LayoutTemplateCodeAndData template = CollectionUtil.findFirst(layoutTemplates, item -> item.Code.matches("MobileHome_SpBlogOfficial"));
                // The info module request is only made when the blog template exists and has
                // entries; otherwise an empty list is passed on.
                if (template != null && template.Data != null && !template.Data.isEmpty()) {

                    InfoModuleOfficialValues values = new InfoModuleOfficialValues();
                    values.shopId = AppConfig.getInstance().getShopId();
                    // Each blog template entry becomes one client request entry carrying its
                    // target id, type and order.
                    for (int j = 0, size = template.Data.size(); j < size; j++) {
                        LayoutTemplateData data = template.Data.get(j);
                        InfoModuleClientOfficial clientOfficial = new InfoModuleClientOfficial();
                        clientOfficial.InfoModuleId = data.TargetInfo.TargetId;
                        clientOfficial.InfoModuleType = data.TargetInfo.TargetType;
                        clientOfficial.Order = data.Order;
                        values.infoModuleClients.add(clientOfficial);
                    }
                    return TorlaNixApiClient.getInfoModuleOfficial(values).map(list -> (List<InfoModuleItemOfficial>) list);
                }
            }
            // Also reached when the layout request returns null. The onErrorResumeNext after this
            // stage turns a failed layout or info module request into an empty list, so the
            // ranking and recommend requests still run.
            return Flowable.just(new ArrayList<>());
        }).onErrorResumeNext((Function<Throwable, Flowable<List<InfoModuleItemOfficial>>>) throwable -> Flowable.just(new ArrayList<>())).flatMap((Function<List<InfoModuleItemOfficial>, Flowable<RecommendSalePageListReturnCode>>) infoModules -> {
            ThemeHomeFragment.this.infoModules = infoModules;

            // Asks for the weekly ranking with a count of 4; a failure is replaced by an empty
            // SaleRanking so the chain is not cut off.
            return TorlaNixApiClient.getHotSaleRanking(AppConfig.getInstance().getShopId(), 4, "weekly")
                    .onErrorResumeNext((Function<Throwable, Flowable<SaleRanking>>) throwable -> Flowable.just(new SaleRanking()))
                    .flatMap(saleRanking -> {
                        ThemeHomeFragment.this.saleRanking = saleRanking;
                        // Uses loadedCount as the start index, which is 0 here after a refresh or
                        // a fresh view. A failure yields an empty return code, so onNext still
                        // runs and the home items are built.
                        return TorlaNixApiClient.getRecommendSalePageList(createRecommendRequest())
                                .onErrorResumeNext((Function<Throwable, Flowable<RecommendSalePageListReturnCode>>) throwable -> Flowable.just(new RecommendSalePageListReturnCode()));
                    });
        }).subscribeWith(new ApiSubscriber<RecommendSalePageListReturnCode>() {
            @Override
            public void onNext(RecommendSalePageListReturnCode recommendSalePages) {
                ThemeHomeFragment.this.recommendSalePages = recommendSalePages;

                // Builds from all stored results; the offset is advanced only afterwards, so the
                // next onLoadMore asks for the page after this one.
                buildHomeItems();

                if (ThemeHomeFragment.this.recommendSalePages != null && ThemeHomeFragment.this.recommendSalePages.Data != null && !ThemeHomeFragment.this.recommendSalePages.Data.isEmpty()) {
                    loadedCount += 50;
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Resets paging so that when the view is recreated, loading starts again from the first
        // recommend page.
        loadedCount = 0;
        super.onDestroyView();
    }

    /**
     * Maps each template code to its data. If two templates share a code, the later one replaces
     * the earlier; with no templates loaded the map is empty.
     */
    private HashMap<String, ArrayList<LayoutTemplateData>> buildTemplateMap() {
        HashMap<String, ArrayList<LayoutTemplateData>> templateMap = new HashMap<>();
        if (layoutTemplates == null) {
            return templateMap;
        }
        for (LayoutTemplateCodeAndData template : this.layoutTemplates) {
            templateMap.put(template.Code, template.Data);
        }
        return templateMap;
    }

    /**
     * Turns every component of the stored home template into home items and shows them.
     */
    private void buildHomeItems() {
        // When the store holds no template, no components are added and showComponents receives
        // the builder's empty item list.
        ShopHomeTemplate template = HomeTemplateStore.getInstance().template;
        ArrayList<ECouponDetail> coupons = AppGlobals.instance.loadShopIntroduce().ECouponList;
        ArrayList<Promotion> promotions = AppGlobals.instance.loadShopIntroduce().PromotionList;
        HashMap<String, ArrayList<LayoutTemplateData>> templateMap = buildTemplateMap();
        // A new builder per load, so items from an earlier load are not carried over.
        componentBundle = new ShopHomeItemsBuilder(infoModules, saleRanking, recommendSalePages, templateMap, coupons, promotions);

        if (template != null) {
            // Components are handled in template order, so item order on screen follows the
            // template's component list.
            for (ShopHomeTemplateComponent component : template.ComponentList) {
                String componentName = component.ComponentName;
                // The flipper is added only when collectPromotions reports something to show;
                // otherwise the component is skipped.
                if (componentName.equals("PromotionFlipper")) {
                    ArrayList<ECouponDetail> flipperCoupons = new ArrayList<>();
                    ArrayList<Promotion> extraPromotions = new ArrayList<>();
                    ArrayList<Promotion> flipperPromotions = new ArrayList<>();
                    // The three empty lists are filled by collectPromotions; they are only used
                    // when it returns true.
                    if (new ApplicableActivityHelper().collectPromotions(flipperCoupons, flipperPromotions, extraPromotions, componentBundle.eCoupons, componentBundle.promotions)) {
                        PromotionComponent promotionComponent = new PromotionComponent(component);
                        PromotionFlipperData flipperData = new PromotionFlipperData(flipperCoupons, flipperPromotions, extraPromotions);
                        componentBundle.items.add(new PromotionItem(flipperData, promotionComponent));
                    } else {
                        ShopHomeItemsBuilder.logSkip(component.ComponentName);
                    }
                } else if (componentName.equals("SpBlog")) {
                    componentBundle.addOfficialInfoModules(component, componentBundle.officialInfoModules);
                } else if (componentName.equals("HotSaleRank")) {
                    componentBundle.addRankingItems(component, componentBundle.saleRanking);
                } else if (componentName.equals("SpRcmdCatOfficial")) {
                    componentBundle.addRecommendSalePages(component, componentBundle.recommendSalePages);
                } else if (componentName.equals("SpCarousel")) {
                    // The carousel is added only when its layout data is found and non-empty;
                    // otherwise it is logged as skipped.
                    ArrayList<LayoutTemplateData> carouselData = ShopHomeItemsBuilder.findLayoutTemplates(component, componentBundle.templateMap);
                    if (carouselData != null && !carouselData.isEmpty()) {
                        CarouselComponent carouselComponent = new CarouselComponent(component);
                        int shopId = AppConfig.getInstance().getShopId();
                        ListData<LayoutTemplateData> listData = new ListData<>(shopId, "", carouselData);
                        componentBundle.items.add(new CarouselItem(listData, carouselComponent));
                    } else {
                        ShopHomeItemsBuilder.logSkip(component.ComponentName);
                    }
                } else if (componentName.matches("SpTheme\\wAd")) {
                    componentBundle.addTemplateComponent(new TemplateItemFactory.ThemeAd(), component, componentBundle.templateMap);
                } else if (componentName.matches("SpTheme\\wPd")) {
                    componentBundle.addTemplateComponent(new TemplateItemFactory.ThemeProduct(), component, componentBundle.templateMap);
                } else if (componentName.matches("SpHotSpot\\wAd")) {
                    componentBundle.addTemplateComponent(new TemplateItemFactory.HotSpotAd(), component, componentBundle.templateMap);
                } else if (componentName.matches("SpHotSpot\\wText")) {
                    componentBundle.addTemplateComponent(new TemplateItemFactory.HotSpotText(), component, componentBundle.templateMap);
                } else if (componentName.equals("SpBanner")) {
                    componentBundle.addTemplateComponent(new TemplateItemFactory.Banner(), component, componentBundle.templateMap);
                } else if (componentName.equals("SpImage")) {
                    componentBundle.addTemplateComponent(new TemplateItemFactory.Image(), component, componentBundle.templateMap);
                } else {
                    ShopHomeItemsBuilder.logSkip(component.ComponentName);
                }
            }
        }
        showComponents(componentBundle.items);
    }

    @Override
    public void onRefresh() {
        // Clears the shown items and resets the offset before reloading, so the recommend request
        // in loadHomeData starts from index 0.
        clearComponents();
        loadedCount = 0;
        stopRefreshing();
        loadHomeData();
    }

    @Override
    public final void onLoadMore() {
        // Requests the next page at the current loadedCount offset.
        addDisposable(TorlaNixApiClient.getRecommendSalePageList(createRecommendRequest()).subscribeWith(new ApiSubscriber<RecommendSalePageListReturnCode>() {
            @Override
            public void onNext(RecommendSalePageListReturnCode recommendSalePages) {
                // An empty or missing page leaves the offset unchanged and does not call
                // onRecommendLoaded.
                if (recommendSalePages == null || recommendSalePages.Data == null || recommendSalePages.Data.isEmpty()) {
                    return;
                }

                // More sale pages are only added when the home template has a recommend component
                if (componentBundle.currentComponent != null) {
                    for (SalePageShort salePage : recommendSalePages.Data) {
                        // Each sale page gets its own RecommendComponent wrapping the builder's
                        // current component and is appended to the builder's item list, the one
                        // the last showComponents call received.
                        RecommendComponent recommendComponent = new RecommendComponent(componentBundle.currentComponent);
                        SingleData<SalePageShort> salePageData = new SingleData<>(salePage, "");
                        componentBundle.items.add(new RecommendItem(salePageData, recommendComponent));
                    }
                }
                // Called even when no items were appended, and the offset still moves forward by
                // 50.
                onRecommendLoaded();

                loadedCount += 50;
            }
        }));
    }

    /**
     * Builds a request for up to 50 sale pages ordered by "Newest", starting at loadedCount and
     * filtered by categoryIds.
     */
    final RecommendSalePageListValue createRecommendRequest() {
        RecommendSalePageListValue request = new RecommendSalePageListValue();
        request.shopId = AppConfig.getInstance().getShopId();
        request.orderby = "Newest";
        request.startIndex = loadedCount;
        request.maxCount = 50;
        request.cidList = categoryIds;
        return request;
    }

    /**
     * Receives the full item list built for the current template, in component order.
     */
    protected abstract void showComponents(ArrayList<HomeItem> items);

    protected abstract void clearComponents();

    /**
     * Called after a non-empty recommend page has been handled in onLoadMore, so the subclass can
     * refresh what it shows.
     */
    protected abstract void onRecommendLoaded();
}
