/*
 * Holds just the shop name, read through its getter.
 */
package com.torlanix.data.model.infomodule;

/**
 * The shop of an info module item.
 */
public class InfoModuleShop {
    private String ShopName;

    public String getShopName() {
        return ShopName;
    }
}
