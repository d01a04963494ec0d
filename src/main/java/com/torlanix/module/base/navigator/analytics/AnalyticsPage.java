/*
 * Each constant keeps a string resource id and resolves it only when getName is called.
 */
package com.torlanix.module.base.navigator.analytics;

import android.content.Context;

import com.torlanix.R;

/**
 * Lists of products that report product impressions, each with the list name sent to analytics.
 */
public enum AnalyticsPage {
    HomeRecommendSalePage(R.string.ga_list_home_recommend_sale_page),
    HomeHotSalePage(R.string.ga_list_home_hot_sale_page),
    BuyExtra(R.string.ga_list_buy_extra);

    private final int nameRes;

    AnalyticsPage(int nameRes) {
        this.nameRes = nameRes;
    }

    /**
     * Reads the resource through the given context on every call, so the name follows that
     * context's resources.
     */
    public String getName(Context context) {
        return context.getString(nameRes);
    }
}
