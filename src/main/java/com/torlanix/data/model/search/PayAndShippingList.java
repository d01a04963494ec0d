/*
 * Two public lists of the same type with no logic; each stays null until filled.
 */
package com.torlanix.data.model.search;

import java.util.List;

/**
 * The payment and shipping types to filter a search by.
 */
public class PayAndShippingList {
    public List<PayAndShippingType> PayTypeList;
    public List<PayAndShippingType> ShippingTypeList;
}
