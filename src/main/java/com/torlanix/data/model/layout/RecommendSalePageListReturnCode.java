/*
 * Holds the return code and the list of short sale page entries from the recommendation call.
 */
package com.torlanix.data.model.layout;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * Response of the recommended sale page list.
 */
public class RecommendSalePageListReturnCode {
    public String ReturnCode;
    public ArrayList<SalePageShort> Data;
}
