/*
 * Wraps the basket calculation result: the return code, a message and, in BasketData, the
 * condition and discount titles to show. Each part is read through a getter, and Data is null when
 * the response has no Data key.
 */
package com.torlanix.data.model.promotion.basket;

/**
 * Response of the basket calculation: the promotion's condition and discount titles for the basket.
 */
public class Basket {
    private String ReturnCode;
    private String Message;
    private BasketData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public BasketData getData() {
        return Data;
    }

    public static class BasketData {
        private String PromotionConditionTitle;
        private String PromotionDiscountTitle;

        public String getPromotionConditionTitle() {
            return PromotionConditionTitle;
        }

        public String getPromotionDiscountTitle() {
            return PromotionDiscountTitle;
        }
    }
}
