/*
 * Looks up the configured display title for the info module, keyed by the enum constant's name in
 * the app config's display-name map.
 */
package com.torlanix.shopapp;

import com.torlanix.module.config.AppConfig;

public final class ModuleTitleHelper {
    ShopTabPagerAdapter pagerAdapter;
    int selectedIndex = 0;

    public enum ShopPage {
        Home, SalePageList, HotSaleRanking, InfoModule, FacebookPage, Location, PromotionList
    }

    public static final String getInfoModuleTitle() {
        final String s = ShopPage.InfoModule.name();
        final String s2 = AppConfig.getInstance().getModuleDisplayNames().get(s);
        String s3;
        // A missing entry becomes an empty string, so callers never get null.
        if (s2 == null) {
            s3 = "";
        } else {
            s3 = s2;
        }
        return s3;
    }
}
