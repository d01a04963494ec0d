/*
 * Wraps the discount list response: the return code and, in PromotionDiscountData, the member tier
 * promotions, with each level read through getters.
 */
package com.torlanix.data.model.promotion.discount;

import java.util.List;

/**
 * Response of the promotion discount list calls.
 */
public class PromotionDiscount {
    private String ReturnCode;
    private PromotionDiscountData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public PromotionDiscountData getData() {
        return Data;
    }

    public static class PromotionDiscountData {
        private List<PromotionDiscountList> PromotionList;

        public List<PromotionDiscountList> getPromotionList() {
            return PromotionList;
        }
    }
}
