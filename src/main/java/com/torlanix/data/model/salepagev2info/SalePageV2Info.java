/*
 * Holds the response of the sale page info call: a private return code and message with getters,
 * and the sale page itself in a package-private nested class. Only two values of the sale page are
 * exposed here, each falling back to 0 when Data is null. SalePageWrapper, in the same package,
 * reads the rest of the fields directly.
 */
package com.torlanix.data.model.salepagev2info;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.salepage.SKUData;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.data.model.salepage.SalePageNotKeyProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of the sale page info call (version 2): return code and the sale page.
 */
public class SalePageV2Info {

    private String ReturnCode;
    private String Message;
    /**
     * Left package-private so SalePageWrapper can read it; it is null when the response has no
     * sale page.
     */
    SalePageV2Data Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public int getSalePageId() {
        // 0 stands both for a missing Data and for a real id of 0, so callers cannot tell them
        // apart from this value.
        return Data != null ? Data.SalePageId : 0;
    }

    public int getShopCategoryId() {
        return Data != null ? Data.ShopCategoryId : 0;
    }

    /** A sale page: what it is, its prices, pictures, SKUs, shipping and texts. Read through SalePageWrapper. */
    static class SalePageV2Data {
        /**
         * Fields have no modifiers, so only code in this package can read them.
         */
        int SalePageId;
        String Title;
        String ShopName;
        int ShopCategoryId;
        String ShopCategoryText;
        String StatusDef;
        BigDecimal Price;
        BigDecimal SuggestPrice;
        BigDecimal MinPrice;
        BigDecimal MaxPrice;
        BigDecimal MinSuggestPrice;
        BigDecimal MaxSuggestPrice;
        boolean IsDisplayPriceRange;
        ArrayList<SalePageImage> ImageList;
        ArrayList<SalePageMajor> MajorList;
        List<SKUData> SKUPropertySetList;
        boolean HasSKU;
        ArrayList<SalePageNotKeyProperty> NotKeyPropertyList;
        ArrayList<String> PayProfileTypeDefList;
        String FreeShippingTag;
        boolean IsPurchaseExtra;
        Double PurchaseExtraAmountThreshold;
        boolean IsExcludeECouponDiscount;
        boolean CanOverseaShipping;
        TorlanixDate SellingStartDateTime;
        String ShortDescription;
        String SubDescript;
        String SaleProductDescContent;
        String YoutubeURL;
        String SecondScreenYoutubeURL;
        String BuyerListLink;
        int SoldQty;
        boolean IsShowSoldQty;
        boolean IsShareToBuy;
        boolean IsHiddenSalePage;
    }
}
