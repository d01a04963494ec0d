/*
 * Carries a return code, a message and a PromotionV2Data; the fields are private and only getters
 * are offered, so nothing outside the class can set them.
 */
package com.torlanix.data.model.promotion.v2;

/**
 * Response of the promotion detail call (version 2).
 */
public class PromotionV2Detail {
    private String ReturnCode;
    private String Message;
    private PromotionV2Data Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public PromotionV2Data getData() {
        return Data;
    }
}
