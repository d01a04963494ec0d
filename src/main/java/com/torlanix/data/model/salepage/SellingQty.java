/*
 * Two public ints with no logic, both 0 until filled.
 */
package com.torlanix.data.model.salepage;

/**
 * How many of a sale page can still be sold.
 */
public class SellingQty {
    public int SalePageId;
    public int SellingQty;
}
