/*
 * All fields are public ints with no checks; a field left unset, Qty included, stays 0.
 */
package com.torlanix.data.model.apirequest;

/**
 * Request body of the cart quantity update: which cart line and its new quantity.
 */
public class ShoppingCartUpdateQtyValue {
    public int ShopId;
    public int SalePageId;
    public int SaleProductSKUId;
    public int SalePageGroupSeq;
    public int Qty;
}
