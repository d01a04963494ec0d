/*
 * Public fields with no logic; the ints default to 0 and the strings to null.
 */
package com.torlanix.data.model.salepage;

/**
 * A gift that comes with a sale page: its sale page, title, picture (a "//host/path" URL) and stock left.
 */
public class SalePageGift {
    public int SalePageId;
    public String Title;
    public String PicUrl;
    public int SellingQty;
}
