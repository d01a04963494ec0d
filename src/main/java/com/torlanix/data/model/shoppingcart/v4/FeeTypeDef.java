/*
 * Lists the four fee kinds; renaming a constant changes which server text it matches.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * How a delivery type charges its fee, matched by name with a FeeTypeDef text.
 */
public enum FeeTypeDef {
    Fixed,
    Free,
    OverPrice,
    WeightBilling
}
