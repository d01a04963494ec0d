/*
 * Answers yes-or-no questions about a promotion from two strings, its condition type and its
 * discount type, mostly by passing them to the promotion module's checker and combining the
 * answers. It also splits promotion lists by loyalty tier, picks a short tag string and formats
 * card names. Every member is static and keeps no state, so calls can come in any order, and
 * several checks are plain aliases of others.
 */
package com.torlanix.promotion.util;

import android.content.Context;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.salepagev2info.Promotion;
import com.torlanix.module.promotion.ui.rule.PromotionTypeChecker;
import com.torlanix.types.CodedValue;
import com.torlanix.types.ConditionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sorts promotions by their condition type and discount type (both given as the names of the
 * {@link ConditionType} and {@link CodedValue} constants) and gives the names of member cards as
 * they are shown; the rules themselves are those of {@link PromotionTypeChecker}.
 */
public final class MemberCardNameUtils {

    private MemberCardNameUtils() {
    }

    /** The card name as shown in a tag: a long name is replaced by the loyalty wording. */
    public static String getDisplayName(Context context, String cardName) {
        return PromotionTypeChecker.getDisplayTitle(context, cardName);
    }

    public static String getMemberCardName(Context context, String cardName) {
        // Gives the same result as getDisplayName for the same context and name.
        return getDisplayName(context, cardName);
    }

    public static boolean isReachQty(String type, String discountType) {
        return PromotionTypeChecker.isReachQtyFixedPrice(type, discountType);
    }

    public static boolean isTotalPrice(String type, String discountType) {
        // Returns the total-price free-gift check, the same answer isFullGiftPromotion gives.
        return PromotionTypeChecker.isTotalPriceFreeGift(type, discountType);
    }

    public static boolean isTotalQty(String type, String discountType) {
        return PromotionTypeChecker.isTotalQtyDiscount(type, discountType);
    }

    public static boolean isTotalPriceDiscount(String type, String discountType) {
        return PromotionTypeChecker.isTotalPriceDiscount(type, discountType);
    }

    /** True for a promotion that none of the known rules describes. */
    public static boolean isUnsupported(String type, String discountType) {
        // A pair counts as unsupported when it is neither a simple promotion nor matched by
        // isV2OrCrmDiscount; the rate and price checks below exclude such pairs.
        return !PromotionTypeChecker.isSimplePromotion(type, discountType)
                && !PromotionTypeChecker.isV2OrCrmDiscount(type, discountType);
    }

    /** A discount by a rate (percent off). */
    public static boolean isDiscountRateType(String type, String discountType) {
        // Example: discountType "DiscountRate" combined with a type the module does not support
        // gives false.
        return CodedValue.DiscountRate.name().equals(discountType) && !isUnsupported(type, discountType);
    }

    /** A discount by an amount, or a fixed price. */
    public static boolean isDiscountPriceType(String type, String discountType) {
        // Either the DiscountPrice name or the FixedPrice name qualifies, but only for supported
        // pairs.
        return (CodedValue.DiscountPrice.name().equals(discountType) || CodedValue.FixedPrice.name().equals(discountType))
                && !isUnsupported(type, discountType);
    }

    /** A gift with the purchase. */
    public static boolean isPremiumType(String type, String discountType) {
        // Only the discount type is checked and the condition type is ignored, so an unsupported
        // pair still counts as a gift.
        return CodedValue.FreeGift.name().equals(discountType);
    }

    /**
     * This check and the next two are aliases of the rate, price and gift checks above.
     */
    public static boolean isDiscountCondition(String type, String discountType) {
        return isDiscountRateType(type, discountType);
    }

    public static boolean isPriceCondition(String type, String discountType) {
        return isDiscountPriceType(type, discountType);
    }

    public static boolean isGiftCondition(String type, String discountType) {
        return isPremiumType(type, discountType);
    }

    /** A promotion for the members of a loyalty tier. */
    public static boolean isCrmPromotion(String type, String discountType) {
        // Only the condition type is checked, against the enum constant's name; discountType is
        // ignored.
        return ConditionType.CrmMemberTierTotalPrice.name().equals(type);
    }

    /** A gift for a total price reached. */
    public static boolean isFullGiftPromotion(String type, String discountType) {
        return PromotionTypeChecker.isTotalPriceFreeGift(type, discountType);
    }

    /** A gift for any other condition. */
    public static boolean isFreeGiftPromotion(String type, String discountType) {
        // Example: a FreeGift pair whose condition is a reached total price counts as a full gift,
        // so this returns false for it.
        return isPremiumType(type, discountType) && !isFullGiftPromotion(type, discountType);
    }

    /** A fixed price for a reached quantity. */
    public static boolean isPaymentPromotion(String type, String discountType) {
        return PromotionTypeChecker.isReachQtyFixedPrice(type, discountType);
    }

    /** A discount in steps of total price or quantity. */
    public static boolean isStepPromotion(String type, String discountType) {
        return PromotionTypeChecker.isTotalPriceDiscount(type, discountType)
                || PromotionTypeChecker.isTotalQtyDiscount(type, discountType);
    }

    /**
     * Splits the promotions into "CrmPromotion" (loyalty tier promotions) and "NormalPromotion"
     * (all others); both lists are present, possibly empty.
     */
    public static Map<String, ArrayList<Promotion>> groupPromotions(List<Promotion> promotions) {
        ArrayList<Promotion> crm = new ArrayList<>();
        ArrayList<Promotion> normal = new ArrayList<>();
        if (promotions != null) {
            for (Promotion promotion : promotions) {
                // The parsed enum is compared with ==, so a promotion whose getTypeDef is null
                // goes to the normal list; a null input list gives two empty lists.
                if (promotion.getTypeDef() == ConditionType.CrmMemberTierTotalPrice) {
                    crm.add(promotion);
                } else {
                    normal.add(promotion);
                }
            }
        }
        // Each call builds a new map and new lists, so callers can change them without affecting
        // another call's result.
        Map<String, ArrayList<Promotion>> groups = new HashMap<>();
        groups.put("CrmPromotion", crm);
        groups.put("NormalPromotion", normal);
        return groups;
    }

    /** The short tag shown beside a promotion: gift, discount or offer. */
    public static String getPromotionTag(String type, String discountType) {
        int tag;
        // Order matters here. The gift check runs first and ignores support, so any FreeGift pair
        // is tagged as a gift. A rate or price discount on an unsupported pair falls through to
        // the offer tag.
        if (isPremiumType(type, discountType)) {
            tag = R.string.promotion_tag_gift;
        } else if (isDiscountRateType(type, discountType) || isDiscountPriceType(type, discountType)) {
            tag = R.string.promotion_tag_discount;
        } else {
            tag = R.string.promotion_tag_offer;
        }
        // The string is read through AppGlobals, not through a passed Context.
        return AppGlobals.getResources().getString(tag);
    }
}
