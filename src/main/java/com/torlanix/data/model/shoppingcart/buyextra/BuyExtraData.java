/*
 * Read-only holder of one buy-extra offer; nothing in the class assigns its fields.
 */
package com.torlanix.data.model.shoppingcart.buyextra;

import java.util.List;

/**
 * The buy-extra offer: its title, the amount to reach and its sale pages.
 */
public class BuyExtraData {
    private String Title;
    /**
     * Boxed, so it is null when the response has none; unbox it only after a null check.
     */
    private Double AmountThreshold;
    private List<SalePage> SalePageList;

    public String getTitle() {
        return Title;
    }

    public Double getAmountThreshold() {
        return AmountThreshold;
    }

    public List<SalePage> getSalePageList() {
        return SalePageList;
    }
}
