/*
 * Turns a promotion's condition list into display text, with one line per condition. The
 * promotion's type and discount type pick one of four wording templates, and each condition
 * supplies its quantity, total price, discount price or discount rate to that template. Prices are
 * formatted with hideCurrency set. Rates are written as a truncated percentage with zeros removed
 * in Chinese locales, and as its complement to 100 elsewhere.
 */
package com.torlanix.module.promotion.ui.v2;

import android.content.Context;

import com.torlanix.LocaleUtils;
import com.torlanix.data.model.promotion.v2.PromotionConditionList;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.R;
import com.torlanix.module.promotion.ui.rule.PromotionTypeChecker;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

import java.math.BigDecimal;

public final class PromotionTextHelper {
    /**
     * An empty condition list gives limit 0, skips the loop and returns an empty string.
     */
    public static String buildDescription(Context context, PromotionV2Data promotion) {
        // count rises only when a condition matched a template. A newline follows each condition
        // while count differs from limit. With three matching conditions the text is "a\nb\nc",
        // with no trailing newline. A condition that matches no template adds no text but still
        // gets a newline.
        int count = 0;
        StringBuilder builder = new StringBuilder();

        String promotionType = promotion.getTypeDef();
        String discountType = promotion.getDiscountTypeDef();
        int limit = promotion.getConditionList().size();
        for (PromotionConditionList conditionList : promotion.getConditionList()) {
            // The checks read only promotion-level fields and never the condition, so every
            // condition in the loop takes the same branch.
            if (PromotionTypeChecker.isTotalQtyDiscountPrice(promotionType, discountType) || PromotionTypeChecker.isTotalQtyV2DiscountPrice(promotionType, discountType)) {
                PriceFormatter discountPriceFormatter = PriceFormatHelper.from(Double.valueOf(conditionList.getDiscountPrice()));
                discountPriceFormatter.hideCurrency = true;
                builder.append(context.getString(R.string.strings_promote_total_qty_discount_price, String.valueOf(conditionList.getTotalQty()), discountPriceFormatter.toString()));
                count++;

            } else if (PromotionTypeChecker.isTotalQtyDiscountRate(promotionType, discountType) || PromotionTypeChecker.isTotalQtyV2DiscountRate(promotionType, discountType)) {
                builder.append(context.getString(R.string.strings_promote_total_qty_discount_rate, String.valueOf(conditionList.getTotalQty()), formatDiscountRate(context, conditionList.getDiscountRate())));
                count++;

            } else if (PromotionTypeChecker.isTotalPriceDiscountPrice(promotionType, discountType) || PromotionTypeChecker.isTotalPriceV2DiscountPrice(promotionType, discountType)) {
                PriceFormatter totalPriceFormatter = PriceFormatHelper.from(Double.valueOf(conditionList.getTotalPrice()));
                totalPriceFormatter.hideCurrency = true;
                PriceFormatter discountPriceFormatter = PriceFormatHelper.from(Double.valueOf(conditionList.getDiscountPrice()));
                discountPriceFormatter.hideCurrency = true;
                builder.append(context.getString(R.string.strings_promote_total_price_discount_price, totalPriceFormatter.toString(), discountPriceFormatter.toString()));
                count++;

            } else if (PromotionTypeChecker.isTotalPriceDiscountRate(promotionType, discountType) || PromotionTypeChecker.isTotalPriceV2DiscountRate(promotionType, discountType) || PromotionTypeChecker.isCrmTierDiscountRate(promotionType, discountType)) {
                // A total at or below PriceFormatHelper.getRoundingUnit() counts as having no
                // price threshold, and the rate-only template is used instead.
                boolean hasConditionPrice = conditionList.getTotalPrice() > PriceFormatHelper.getRoundingUnit();

                if (hasConditionPrice) {
                    PriceFormatter totalPriceFormatter = PriceFormatHelper.from(Double.valueOf(conditionList.getTotalPrice()));
                    totalPriceFormatter.hideCurrency = true;
                    builder.append(context.getString(R.string.strings_promote_total_price_discount_rate, totalPriceFormatter.toString(), formatDiscountRate(context, conditionList.getDiscountRate())));

                } else {
                    builder.append(context.getString(R.string.strings_promote_one_dollar_discount_rate, formatDiscountRate(context, conditionList.getDiscountRate())));
                }

                count++;

            }

            if (count != limit) {
                builder.append("\n");
            }
        }

        return builder.toString();
    }

    /**
     * In a zh locale every '0' character is removed after scaling: 0.8 becomes 80 and then "8",
     * and 0.05 becomes "5". Other locales print 100 minus the scaled rate, so 0.8 gives "20".
     */
    private static String formatDiscountRate(Context context, double discountRate) {
        if (LocaleUtils.getCurrentLocale(context.getResources()).getLanguage().equals("zh")) {
            // The int conversion truncates, so 0.855 gives 85.
            return String.valueOf(BigDecimal.valueOf(discountRate).movePointRight(2).intValue()).replace("0", "");
        } else {
            return String.valueOf(100 - BigDecimal.valueOf(discountRate).movePointRight(2).intValue());
        }
    }
}
