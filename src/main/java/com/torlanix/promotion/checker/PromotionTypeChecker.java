/*
 * Provides four static yes-or-no checks over a promotion's condition type and discount type names.
 * Three of them pass both strings, unchanged and in the same order, to the promotion module's
 * checker.
 */
package com.torlanix.promotion.checker;

/**
 * Sorts a promotion by what it gives (a discount or a free gift) and what it asks for (a total
 * price or a total quantity), from its condition type and discount type names. The price and
 * quantity rules are those of the promotion module's checker.
 */
public final class PromotionTypeChecker {

    public static boolean isDiscountByPrice(String conditionType, String discountType) {
        return com.torlanix.module.promotion.ui.rule.PromotionTypeChecker
                .isTotalPriceDiscount(conditionType, discountType);
    }

    public static boolean isDiscountByQuantity(String conditionType, String discountType) {
        return com.torlanix.module.promotion.ui.rule.PromotionTypeChecker
                .isTotalQtyDiscount(conditionType, discountType);
    }

    public static boolean isGiftByPrice(String conditionType, String discountType) {
        return com.torlanix.module.promotion.ui.rule.PromotionTypeChecker
                .isTotalPriceFreeGift(conditionType, discountType);
    }

    public static boolean isGiftByQuantity(String conditionType, String discountType) {
        // The literals come first in an exact, case-sensitive comparison, so a null argument gives
        // false rather than throwing.
        return "TotalQty".equals(conditionType) && "FreeGift".equals(discountType);
    }
}
