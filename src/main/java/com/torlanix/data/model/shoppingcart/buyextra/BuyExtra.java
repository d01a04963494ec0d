/*
 * Wraps the buy-extra response, a return code string and the offer data, both read through getters
 * and null until set.
 */
package com.torlanix.data.model.shoppingcart.buyextra;

/**
 * Response of the buy-extra calls: the sale pages offered at an extra price.
 */
public class BuyExtra {
    private String ReturnCode;
    private BuyExtraData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public BuyExtraData getData() {
        return Data;
    }
}
