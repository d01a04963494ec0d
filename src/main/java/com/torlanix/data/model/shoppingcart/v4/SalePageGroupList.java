/*
 * One temperature group of the cart: the temperature text, which TemperatureTypeDef.from turns
 * into a constant, its payment total and its lines.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.List;

/**
 * The cart lines shipped at one temperature, and their total payment.
 */
public class SalePageGroupList {
    private String TemperatureTypeDef;
    /**
     * Boxed, so null when absent.
     */
    private Double TotalPayment;
    private List<SalePageList> SalePageList;

    public String getTemperatureTypeDef() {
        return TemperatureTypeDef;
    }

    public Double getTotalPayment() {
        return TotalPayment;
    }

    public List<SalePageList> getSalePageList() {
        return SalePageList;
    }
}
