/*
 * Classifies a promotion from two strings, its condition type and its sale-page value type, by
 * comparing them case-sensitively with the names of ConditionType and CodedValue constants. Each
 * basic check needs both strings to match, and null or unknown strings give false. The grouped
 * checks OR basic ones together: isSimplePromotion covers the non-V2 pairs, and isV2OrCrmDiscount
 * covers the V2 pairs and the CRM tier rate, so no pair satisfies both. getDisplayTitle separately
 * replaces long titles with a loyalty string.
 */
package com.torlanix.module.promotion.ui.rule;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.types.CodedValue;
import com.torlanix.types.ConditionType;

public final class PromotionTypeChecker {

    /**
     * True only for the exact pair ("ReachQty", "FixedPrice"); "reachqty" fails because the
     * comparison is case-sensitive.
     */
    public static boolean isReachQtyFixedPrice(String promotionType, String onSalePageType) {
        return ConditionType.ReachQty.name().equals(promotionType) && CodedValue.FixedPrice.name()
                .equals(onSalePageType);
    }

    /**
     * Accepts any of the four TotalQty and TotalQtyV2 price or rate discounts. For example,
     * ("TotalQtyV2", "DiscountRate") is true here and in isV2OrCrmDiscount, but false in
     * isSimplePromotion.
     */
    public static boolean isTotalQtyDiscount(String promotionType, String onSalePageType) {
        return isTotalQtyDiscountPrice(promotionType, onSalePageType)
                || isTotalQtyDiscountRate(promotionType, onSalePageType)
                || isTotalQtyV2DiscountPrice(promotionType, onSalePageType)
                || isTotalQtyV2DiscountRate(promotionType, onSalePageType);
    }

    /**
     * Applies the same grouping to TotalPrice and TotalPriceV2; a TotalPrice free gift is not
     * counted as a discount here, although isSimplePromotion accepts it.
     */
    public static boolean isTotalPriceDiscount(String promotionType, String onSalePageType) {
        return isTotalPriceDiscountPrice(promotionType, onSalePageType)
                || isTotalPriceDiscountRate(promotionType, onSalePageType)
                || isTotalPriceV2DiscountPrice(promotionType, onSalePageType)
                || isTotalPriceV2DiscountRate(promotionType, onSalePageType);
    }

    public static boolean isTotalPriceDiscountPrice(String promotionType, String onSalePageType) {
        return ConditionType.TotalPrice.name().equals(promotionType) && CodedValue.DiscountPrice.name()
                .equals(onSalePageType);
    }

    public static boolean isTotalPriceDiscountRate(String promotionType, String onSalePageType) {
        return ConditionType.TotalPrice.name().equals(promotionType) && CodedValue.DiscountRate.name()
                .equals(onSalePageType);
    }

    public static boolean isTotalPriceV2DiscountPrice(String promotionType, String onSalePageType) {
        return ConditionType.TotalPriceV2.name().equals(promotionType)
                && CodedValue.DiscountPrice.name().equals(onSalePageType);
    }

    public static boolean isTotalPriceV2DiscountRate(String promotionType, String onSalePageType) {
        return ConditionType.TotalPriceV2.name().equals(promotionType) && CodedValue.DiscountRate.name()
                .equals(onSalePageType);
    }

    public static boolean isTotalQtyDiscountPrice(String promotionType, String onSalePageType) {
        return ConditionType.TotalQty.name().equals(promotionType) && CodedValue.DiscountPrice.name()
                .equals(onSalePageType);
    }

    public static boolean isTotalQtyDiscountRate(String promotionType, String onSalePageType) {
        return ConditionType.TotalQty.name().equals(promotionType) && CodedValue.DiscountRate.name()
                .equals(onSalePageType);
    }

    public static boolean isTotalQtyV2DiscountPrice(String promotionType, String onSalePageType) {
        return ConditionType.TotalQtyV2.name().equals(promotionType) && CodedValue.DiscountPrice
                .name().equals(onSalePageType);
    }

    public static boolean isTotalQtyV2DiscountRate(String promotionType, String onSalePageType) {
        return ConditionType.TotalQtyV2.name().equals(promotionType) && CodedValue.DiscountRate
                .name().equals(onSalePageType);
    }

    public static boolean isTotalPriceFreeGift(String promotionType, String onSalePageType) {
        return ConditionType.TotalPrice.name().equals(promotionType) && CodedValue.FreeGift.name()
                .equals(onSalePageType);
    }

    /**
     * For the CRM member-tier type only DiscountRate counts, so a DiscountPrice value gives false.
     */
    public static boolean isCrmTierDiscountRate(String promotionType, String onSalePageType) {
        return ConditionType.CrmMemberTierTotalPrice.name().equals(promotionType) && CodedValue.DiscountRate.name().equals(
                onSalePageType);
    }


    /**
     * Accepts every V2 price or rate pair plus the CRM tier rate, and none of the pairs that
     * isSimplePromotion accepts.
     */
    public static boolean isV2OrCrmDiscount(String promotionType, String onSalePageType) {
        return isTotalPriceV2DiscountPrice(promotionType, onSalePageType)
                || isTotalPriceV2DiscountRate(promotionType, onSalePageType)
                || isTotalQtyV2DiscountPrice(promotionType, onSalePageType)
                || isTotalQtyV2DiscountRate(promotionType, onSalePageType)
                || isCrmTierDiscountRate(promotionType, onSalePageType);
    }

    /**
     * Accepts six pairs: the ReachQty fixed price, the TotalPrice and TotalQty price or rate
     * discounts, and the TotalPrice free gift; every V2 or CRM pair returns false.
     */
    public static boolean isSimplePromotion(String promotionType, String onSalePageType) {
        return isReachQtyFixedPrice(promotionType, onSalePageType)
                || isTotalPriceDiscountPrice(promotionType, onSalePageType)
                || isTotalPriceDiscountRate(promotionType, onSalePageType)
                || isTotalQtyDiscountPrice(promotionType, onSalePageType)
                || isTotalQtyDiscountRate(promotionType, onSalePageType)
                || isTotalPriceFreeGift(promotionType, onSalePageType);
    }

    /**
     * promotionTitle must not be null. The regex has to match the whole title, so it matches only
     * when every character except the last is an ASCII letter or digit. A matching title becomes
     * the loyalty string when it is longer than 6 characters, and any other title when it is
     * longer than 3. For example, "SUMMERSALE" (10 chars, matches) and "A B C" (5 chars, no match)
     * both become the loyalty string, while "Sale!" (5 chars, matches) and an empty title are
     * kept.
     */
    public static String getDisplayTitle(Context context, String promotionTitle) {
        if (promotionTitle.matches("^[a-zA-Z0-9]*.")) {
            if (promotionTitle.length() > 6) {
                return context.getString(R.string.loyalty);
            }
        } else if (promotionTitle.length() > 3) {
            return context.getString(R.string.loyalty);
        }

        return promotionTitle;
    }

}
