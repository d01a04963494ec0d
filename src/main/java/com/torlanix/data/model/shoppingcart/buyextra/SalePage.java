/*
 * Read-only description of one sale page in a buy-extra offer; there are only getters, so values
 * come from the parsed response.
 */
package com.torlanix.data.model.shoppingcart.buyextra;

import java.math.BigDecimal;

/**
 * A sale page offered to buy extra: id, code, kind, title, picture and prices.
 */
public class SalePage {
    private Integer Id;
    private String Code;
    private String SalePageKindDef;
    private String Title;
    private String PicUrl;
    /**
     * BigDecimal keeps prices exact; like the boxed Id, Price and SuggestPrice are null when
     * absent.
     */
    private BigDecimal Price;
    private BigDecimal SuggestPrice;

    public Integer getId() {
        return Id;
    }

    public String getCode() {
        return Code;
    }

    public String getSalePageKindDef() {
        return SalePageKindDef;
    }

    public String getTitle() {
        return Title;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getSuggestPrice() {
        return SuggestPrice;
    }
}
