/*
 * Gson model of one sale page entry read from a Data array: id, title, prices, image URLs, stock
 * count, sold-out flag, status and page code. Every field is a boxed or reference type, so a key
 * missing from the JSON leaves null rather than zero or false. Callers that unbox getIsSoldOut,
 * getIsDynamicPic or getSellingQty must check for null first.
 */
package com.torlanix.data.model.cms.compose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class SalePageList {

    @SerializedName("Id")
    @Expose
    private Integer id;

    @SerializedName("Title")
    @Expose
    private String title;

    /**
     * BigDecimal lets Gson keep the decimal digits of the JSON number exactly, so 19.90 stays
     * 19.90 instead of becoming the nearest binary double.
     */
    @SerializedName("Price")
    @Expose
    private BigDecimal price;

    @SerializedName("PicUrl")
    @Expose
    private String picUrl;

    @SerializedName("DynamicPicUrl")
    @Expose
    private String dynamicPicUrl;

    @SerializedName("IsDynamicPic")
    @Expose
    private Boolean isDynamicPic;

    @SerializedName("PicList")
    @Expose
    private List<String> picList = null;

    @SerializedName("SuggestPrice")
    @Expose
    private BigDecimal suggestPrice;

    @SerializedName("SellingQty")
    @Expose
    private Integer sellingQty;

    @SerializedName("IsSoldOut")
    @Expose
    private Boolean isSoldOut;

    @SerializedName("StatusDef")
    @Expose
    private String statusDef;

    /**
     * This field has no Expose annotation, so a Gson built to exclude unexposed fields leaves it
     * null, while a default Gson fills it like the others.
     */
    @SerializedName("SalePageCode")
    private String salePageCode;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDynamicPicUrl() {
        return dynamicPicUrl;
    }

    public Boolean getIsDynamicPic() {
        return isDynamicPic;
    }

    public List<String> getPicList() {
        return picList;
    }

    public BigDecimal getSuggestPrice() {
        return suggestPrice;
    }

    public Integer getSellingQty() {
        return sellingQty;
    }

    public Boolean getIsSoldOut() {
        return isSoldOut;
    }

    public String getStatusDef() {
        return statusDef;
    }

    public String getSalePageCode() {
        return salePageCode;
    }
}
