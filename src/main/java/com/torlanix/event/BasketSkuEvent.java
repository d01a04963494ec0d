/*
 * Immutable value object carrying one basket SKU's id, quantity, property name and price; the
 * constructor sets all four and the getters only read them back.
 */
package com.torlanix.event;

public class BasketSkuEvent {
    // 購物車SkuId
    private int     skuId;
    private int     qty;
    private String  skuPropertyName;
    private double  price;


    public BasketSkuEvent(int skuId, int qty, String skuPropertyName, double price) {
        this.skuId = skuId;
        this.qty = qty;
        this.skuPropertyName = skuPropertyName;
        this.price = price;
    }


    public int getSkuId() {
        return this.skuId;
    }


    public int getQty() {
        return this.qty;
    }


    public String getSkuPropertyName() {
        return this.skuPropertyName;
    }


    public double getPrice() {
        return this.price;
    }
}
