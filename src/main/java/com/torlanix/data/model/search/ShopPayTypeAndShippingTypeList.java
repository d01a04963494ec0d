/*
 * Pairs a return code with the PayAndShippingList, which stays null until filled.
 */
package com.torlanix.data.model.search;

/**
 * Response of the shop's payment and shipping types.
 */
public class ShopPayTypeAndShippingTypeList {
    public String ReturnCode;
    public PayAndShippingList Data;
}
