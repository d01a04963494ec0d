/*
 * Turns the fetched home-page data into the flat HomeItem list that the shop home adapter shows.
 * Each add method takes a template component and its data, then appends a SectionHeaderItem and
 * one item per entry; with missing or empty data it appends nothing and calls logSkip. Items pile
 * up in items in the order the add methods are called, so the caller's call sequence sets the page
 * order. The constructor only stores the data sources, which callers pass back into the add
 * methods.
 */
package com.torlanix.shopapp.theme;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.listitem.data.InfoModuleData;
import com.torlanix.listitem.data.SalePageShortData;
import com.torlanix.listitem.data.SaleRankingData;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.navigation.StringUtils;
import com.torlanix.shopapp.theme.item.HomeItem;
import com.torlanix.shopapp.theme.item.HotSaleItem;
import com.torlanix.shopapp.theme.item.LayoutTemplateFactory;
import com.torlanix.shopapp.theme.item.OfficialInfoModuleItem;
import com.torlanix.shopapp.theme.item.RecommendSalePageItem;
import com.torlanix.shopapp.theme.item.SectionHeaderItem;
import com.torlanix.shopapp.theme.spec.HotSaleSpec;
import com.torlanix.shopapp.theme.spec.OfficialInfoModuleSpec;
import com.torlanix.shopapp.theme.spec.RecommendSalePageSpec;
import com.torlanix.shopapp.theme.spec.SectionHeaderData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ShopHomeItemsBuilder {

    List<InfoModuleItemOfficial> officialInfoModules;
    SaleRanking saleRanking;
    RecommendSalePageListReturnCode recommendSalePages;
    HashMap<String, ArrayList<LayoutTemplateData>> templateMap;
    ArrayList<ECouponDetail> eCoupons;
    ArrayList<Promotion> promotions;
    /**
     * The output list; it starts empty for each builder, and the add methods only ever append to
     * it.
     */
    ArrayList<HomeItem> items;

    /**
     * 建構子
     * @param officialInfoModules 品牌商官方資訊。
     * @param saleRanking 銷售排行榜資料。
     * @param recommendSalePages 推薦商品資訊。
     * @param promotions 活動頁資訊。
     */
    public ShopHomeItemsBuilder(List<InfoModuleItemOfficial> officialInfoModules,
                                SaleRanking saleRanking,
                                RecommendSalePageListReturnCode recommendSalePages,
                                HashMap<String, ArrayList<LayoutTemplateData>> layoutTemplates,
                                ArrayList<ECouponDetail> eCoupons,
                                ArrayList<Promotion> promotions) {

        this.officialInfoModules = officialInfoModules;
        this.saleRanking = saleRanking;
        this.recommendSalePages = recommendSalePages;
        this.templateMap = layoutTemplates;
        this.eCoupons = eCoupons;
        this.promotions = promotions;

        this.items = new ArrayList<>();
    }

    /**
     * addRecommendSalePages sets this before its empty check, so it holds that component even when
     * the section is skipped.
     */
    ShopHomeTemplateComponent currentComponent;

    void addOfficialInfoModules(ShopHomeTemplateComponent component,
                                       List<InfoModuleItemOfficial> officialInfoModules) {

        // With a null or empty list nothing is added, not even the header.
        if (officialInfoModules == null || officialInfoModules.size() <= 0) {
            logSkip(component.ComponentName);
            return;
        }

        int backgroundColor = GlobalColors.getBodyBackgroundColor();
        // The header's final flag is true here and for the ranking, but false for the recommended
        // sale pages.
        SectionHeaderData sectionHeaderData = new SectionHeaderData(component,
                AppGlobals.application.getResources().getString(R.string.sidebar_recommendation),
                backgroundColor, true);
        this.items.add(new SectionHeaderItem(null, sectionHeaderData));

        for (int position = 0, size = officialInfoModules.size(); position < size; position++) {
            InfoModuleItemOfficial infoModule = officialInfoModules.get(position);
            OfficialInfoModuleSpec officialInfoModuleSpec = new OfficialInfoModuleSpec(component);
            // Each module gets its own spec built from the same component and is wrapped with an
            // empty string as the second argument.
            InfoModuleData infoModuleData = new InfoModuleData<>(infoModule, "");
            this.items.add(new OfficialInfoModuleItem(infoModuleData, officialInfoModuleSpec));
        }
    }


    void addRankingItems(ShopHomeTemplateComponent component, SaleRanking saleRanking) {
        if (saleRanking == null || saleRanking.data == null || saleRanking.data.isEmpty()) {
            logSkip(component.ComponentName);
            return;
        }

        int backgroundColor = GlobalColors.getBodyBackgroundColor();
        SectionHeaderData sectionHeaderData = new SectionHeaderData(component,
                AppGlobals.application.getString(R.string.ranking_mall_home_title),
                backgroundColor, true);
        this.items.add(new SectionHeaderItem(null, sectionHeaderData));

        for (int i = 0, size = saleRanking.data.size(); i < size; i++) {
            HotSaleSpec spec = new HotSaleSpec(component);
            // Ranks are 1-based: the first entry gets rank 1 and the fourth gets rank 4.
            SaleRankingData salePageItem = new SaleRankingData<>(saleRanking.data.get(i), i + 1);
            this.items.add(new HotSaleItem(salePageItem, spec));
        }
    }

    void addRecommendSalePages(ShopHomeTemplateComponent component,
                                      RecommendSalePageListReturnCode recommendSalePages) {
        this.currentComponent = component;
        final int backgroundColor = GlobalColors.getBodyBackgroundColor();

        if (recommendSalePages == null || recommendSalePages.Data == null || recommendSalePages.Data.isEmpty()) {
            logSkip(component.ComponentName);
            return;
        }

        SectionHeaderData sectionHeaderData = new SectionHeaderData(component,
                AppGlobals.application.getResources().getString(R.string.rcmd_sale_page),
                backgroundColor, false);
        this.items.add(new SectionHeaderItem(null, sectionHeaderData));

        // Sale pages are appended in the order the Data list gives them, each with its own spec.
        Iterator<SalePageShort> salePageItems = recommendSalePages.Data.iterator();
        while (salePageItems.hasNext()) {
            SalePageShort salePageItem = salePageItems.next();
            RecommendSalePageSpec spec = new RecommendSalePageSpec(component);
            SalePageShortData salePageItemData = new SalePageShortData<>(salePageItem, "");
            this.items.add(new RecommendSalePageItem(salePageItemData, spec));
        }
    }

    void addTemplateComponent(LayoutTemplateFactory layoutTemplateFactory,
                            ShopHomeTemplateComponent component,
                            HashMap<String, ArrayList<LayoutTemplateData>> layoutTemplatesMap) {
        // Templates are looked up by the component's AdCode.
        ArrayList<LayoutTemplateData> layoutTemplates = findLayoutTemplates(component, layoutTemplatesMap);

        if (layoutTemplates == null || layoutTemplates.isEmpty()) {
            logSkip(component.ComponentName);
            return;
        }

        for (LayoutTemplateData layoutTemplate : layoutTemplates) {
            // The factory builds one item per template, keeping the list order.
            this.items.add(layoutTemplateFactory.create(component, layoutTemplate));
        }
    }

    static ArrayList<LayoutTemplateData> findLayoutTemplates(ShopHomeTemplateComponent component,
                                                             HashMap<String, ArrayList<LayoutTemplateData>> layoutTemplatesMap) {
        String keyName = component.AdCode;
        // A blank AdCode, or one missing from the map, returns null, and addTemplateComponent
        // treats that like an empty list.
        if (StringUtils.isBlank(keyName) || !layoutTemplatesMap.containsKey(keyName)) {
            return null;
        }

        return layoutTemplatesMap.get(keyName);
    }

    /**
     * Every add method calls this with the component's name when it skips that component.
     */
    static void logSkip(String componentName) {
        new StringBuilder("Shop home theme component SKIP!!! ").append(componentName);
    }
}
