/*
 * A mutable SKU entry with a getter and a setter per field, so callers fill it one field at a
 * time; the ids are long and the price is a boxed Double.
 */
package com.torlanix.data.model.promotion.basket.item;

/**
 * A SKU in the promotion basket, with what the basket shows of it.
 */
public class BasicBasketSalePageList {
    private long SalePageId;
    private long SaleProductSKUId;
    /**
     * No check keeps Qty positive; the setter stores any int as given.
     */
    private int Qty;
    /**
     * Boxed, so it can be null; unboxing a null Price into a double throws NullPointerException.
     */
    private Double Price;
    private String SalePageImageUrl;
    private String SkuProperty;
    private String Title;

    public long getSalePageId() {
        return SalePageId;
    }

    public void setSalePageId(long salePageId) {
        this.SalePageId = salePageId;
    }

    public long getSaleProductSKUId() {
        return SaleProductSKUId;
    }

    public void setSaleProductSKUId(long saleProductSKUId) {
        this.SaleProductSKUId = saleProductSKUId;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        this.Qty = qty;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        this.Price = price;
    }

    public String getSalePageImageUrl() {
        return SalePageImageUrl;
    }

    public void setSalePageImageUrl(String salePageImageUrl) {
        this.SalePageImageUrl = salePageImageUrl;
    }

    public String getSkuProperty() {
        return SkuProperty;
    }

    public void setSkuProperty(String skuProperty) {
        this.SkuProperty = skuProperty;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }
}
