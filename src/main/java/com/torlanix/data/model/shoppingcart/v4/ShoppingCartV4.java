/*
 * Top-level cart response: return code, message and the parsed cart, each read through a getter.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the shopping cart calls: return code, message and the cart.
 */
public class ShoppingCartV4 {
    private String ReturnCode;
    private String Message;
    /**
     * Gson fills this field from the JSON key "Data", so the field name can change but the
     * annotation value must not.
     */
    @SerializedName("Data")
    private ShoppingCartData ShoppingCartData;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ShoppingCartData getShoppingCartData() {
        return ShoppingCartData;
    }
}
