/*
 * Colours are looked up by name in a static map of colour strings, with app colour resources as
 * the fallback. Most getters pass a fixed key and a resource colour to getColorOrDefault, which
 * parses the map's string when the key is present. The rest read a resource directly or hand off
 * to another getter. The fallback resource is read before the lookup, even when the map supplies
 * the colour. While the map is null or lacks a key, the getter returns its resource colour.
 */
package com.torlanix.module.base.ui;

import android.graphics.Color;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.torlanix.R;
import com.torlanix.module.base.app.context.AppContextHolder;

public final class GlobalColors {

    /**
     * Null means no custom colours; every lookup then returns its default.
     */
    private static HashMap<String, String> colors;

    /**
     * get custom color by name.
     *
     * @param colorName    color name
     * @param defaultColor default color
     * @return 如果取到正確的自定義色碼，就會回傳該顏色的 int 值，如果沒有取到正確的自訂義色碼，就會回傳預設顏色。
     */
    public static int getColorOrDefault(String colorName, int defaultColor) {
        if (colors != null && colors.containsKey(colorName)) {
            // Color.parseColor throws IllegalArgumentException if the stored string is not a
            // colour it can parse.
            return Color.parseColor(colors.get(colorName));
        } else {
            return defaultColor;
        }
    }

    public static boolean isHexColor(String hexColorString) {
        // The same whole-string rule as CmsColorManager.isValidHexColor: "#" and exactly six hex
        // digits, so "#a1B2c3" matches and "#abc" does not.
        Pattern p = Pattern.compile("#([A-F]|[a-f]|[0-9]){6}");
        Matcher m = p.matcher(hexColorString);

        return m.matches();
    }

    public static int getGlobalStyleColor() {
        // Its fallback is the border style colour rather than a resource of its own.
        return getColorOrDefault("GlobalStyleColor", getBorderStyleColor());
    }

    /**
     * Read straight from resources with no key, so the map cannot change this colour.
     */
    public static int getBorderStyleColor() {
        return AppContextHolder.getInstance().getResources()
                .getColor(R.color.color_borderstyle);
    }

    /**
     * Also read straight from resources; the map has no key for it.
     */
    public static int getCardQaColor() {
        return AppContextHolder.getInstance().getResources()
                .getColor(R.color.btn_navi_cardqa);
    }

    public static int getBodyBackgroundColor() {
        return getColorOrDefault("GlobalBodyBackgroundColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.bg_body));
    }

    public static int getCategoryTreeL1FontColor() {
        return getColorOrDefault("GlobalCategoryTreeL1FontColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_tree_L1_select));
    }

    public static int getCategoryTreeL2FontColor() {
        return getColorOrDefault("GlobalCategoryTreeL2FontColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_tree_L2_select));
    }

    public static int getHeaderBackgroundColor() {
        return getColorOrDefault("GlobalHeaderBackgroundColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.bg_navi));
    }

    public static int getHeaderLinkFontColor() {
        return getColorOrDefault("GlobalHeaderLinkFontColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_navi));
    }

    public static int getNaviIconColor() {
        return getColorOrDefault("GlobalNaviIconColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.bg_navi_icon));
    }

    /** The colour of the icons in headers: the navigation icon colour. */
    public static int getHeaderIconColor() {
        return getNaviIconColor();
    }

    /** The colour of badges. */
    public static int getBadgeColor() {
        // Shares the buy-then-get badge key and resource, so changing that colour changes this one
        // as well.
        return getBuyThenGetBadgeColor();
    }

    public static int getPrimaryColor() {
        return getColorOrDefault("GlobalPrimaryColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.bg_common_pullrefresh));
    }

    public static int getSectionHeaderLinkFontColor() {
        return getColorOrDefault("GlobalSectionHeaderLinkFontColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_common_morelink));
    }

    public static int getSideMenuBackgroundColor() {
        return getColorOrDefault("GlobalSideMenuBackgroundColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.bg_side_member));
    }

    public static int getRelatedSalesColor() {
        // The fallback is the price font resource.
        return getColorOrDefault("RelatedSalesColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_color_price));
    }

    public static int getFontHighLightColor() {
        return getColorOrDefault("GlobalFontHighLight", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_highlight));
    }

    public static int getNaviSearchFontColor() {
        // The key is used as it stands; an entry under that exact name sets this colour.
        return getColorOrDefault("ToBeConfirmedB", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_navi_search));
    }

    public static int getSellPageTabColor() {
        return getColorOrDefault("ToBeConfirmedI", AppContextHolder.getInstance().getResources()
                .getColor(R.color.bg_sellpage_tab));
    }

    public static int getSellPageTabSelectColor() {
        return getColorOrDefault("ToBeConfirmedJ", AppContextHolder.getInstance().getResources()
                .getColor(R.color.bg_sellpage_tab_select));
    }

    public static int getBuyThenGetBadgeColor() {
        return getColorOrDefault("ToBeConfirmedM", AppContextHolder.getInstance().getResources()
                .getColor(R.color.bg_buythenget_badge));
    }

    public static int getShopMatchOkFontColor() {
        return getColorOrDefault("ToBeConfirmedR", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_shopmatch_ok));
    }

    public static int getFullButtonColor() {
        return getColorOrDefault("ToBeConfirmedS", AppContextHolder.getInstance().getResources()
                .getColor(R.color.btn_color_full));
    }

    public static int getShopHomePromotionColor() {
        // The map key does not follow the getter's name; only an entry under
        // "AsidebarPromotionTagBackgroundColor" sets this colour.
        return getColorOrDefault("AsidebarPromotionTagBackgroundColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_shophome_promotion));
    }

    public static int getItemListTabFontColor() {
        // This is looked up under "ShoppingCartCountBackgroundColor", so that entry sets the item
        // list tab font colour.
        return getColorOrDefault("ShoppingCartCountBackgroundColor", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_tab_itemlist));
    }

    public static int getCommonHeaderBackgroundColor() {
        // The "FixedColor" keys are looked up like any other, so a map entry still overrides
        // these.
        return getColorOrDefault("FixedColorF5F5F5", AppContextHolder.getInstance().getResources()
                .getColor(R.color.bg_common_header));
    }

    public static int getCommonDisabledButtonColor() {
        return getColorOrDefault("FixedColorE5E5E5", AppContextHolder.getInstance().getResources()
                .getColor(R.color.btn_common_disabled));
    }

    public static int getSideBadgeFontColor() {
        return getColorOrDefault("FixedColorFFFFFF", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_side_badge));
    }

    public static int getItemNormalButtonColor() {
        return getColorOrDefault("FixedColorB4B4B4", AppContextHolder.getInstance().getResources()
                .getColor(R.color.btn_item_normal));
    }

    public static int getSideHeaderFontColor() {
        return getColorOrDefault("FixedColor909091", AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_side_header));
    }

    public static int getSideMemberCardFontColor() {
        // Like the add-to-cart colour below, this comes straight from a resource and cannot be
        // overridden.
        return AppContextHolder.getInstance().getResources()
                .getColor(R.color.font_side_member);
    }

    public static int getAddToCartButtonColor() {
        return AppContextHolder.getInstance().getResources()
                .getColor(R.color.btn_item_addtocart);
    }
}
