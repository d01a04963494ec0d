/*
 * Holds the return code and the promotions as Promotion items under Data; the list is null when
 * the response omits it.
 */
package com.torlanix.data.model.promotion;

import java.util.List;

/**
 * Response of the promotion list call.
 */
public class PromotionListReturnCode {
    private String ReturnCode;
    private List<Promotion> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public List<Promotion> getData() {
        return Data;
    }
}
