/*
 * Gives the product screens one read-only view over up to three responses: the sale page info,
 * which is required, and the additional info and real-time data, which may be absent. The
 * constructor swaps a missing sale page for an empty SalePageV2Data, so every plain getter returns
 * its type's default instead of throwing. Status is the only value merged from two sources;
 * coupons, promotions and gifts come only from the additional info. Lists are returned as held,
 * not copied, so a caller that changes one changes what later calls see.
 */
package com.torlanix.data.model.salepagev2info;

import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.salepage.SKUData;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.data.model.salepage.SalePageNotKeyProperty;
import com.torlanix.data.model.salepage.SalePageRealTimeData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A sale page as the product screens show it: the sale page info, with the e-coupons, promotions
 * and gifts of the additional info and the status of the real-time data when those were loaded.
 */
public class SalePageWrapper {

    /**
     * Kept for its return code, which stays readable even when the sale page is missing.
     */
    private final SalePageV2Info info;
    /**
     * Never null: the constructor puts an empty instance here when the response had none.
     */
    private final SalePageV2Info.SalePageV2Data data;
    private final SalePageAdditionalInfo additionalInfo;
    private final SalePageRealTimeData realTimeData;

    /** The additional info and the real-time data may be null. */
    public SalePageWrapper(SalePageV2Info info, SalePageAdditionalInfo additionalInfo,
                           SalePageRealTimeData realTimeData) {
        // info itself must not be null, since the next line reads its Data field.
        this.info = info;
        // With no sale page, the getters give 0, false or null; for example, getSalePageId returns
        // 0 and getTitle returns null.
        this.data = info.Data != null ? info.Data : new SalePageV2Info.SalePageV2Data();
        this.additionalInfo = additionalInfo;
        this.realTimeData = realTimeData;
    }

    public String getSalePageV2InfoReturnCode() {
        return info.getReturnCode();
    }

    public int getSalePageId() {
        return data.SalePageId;
    }

    public String getTitle() {
        return data.Title;
    }

    public String getShopName() {
        return data.ShopName;
    }

    public int getShopCategoryId() {
        return data.ShopCategoryId;
    }

    public String getShopCategoryText() {
        return data.ShopCategoryText;
    }

    /** The real-time status when it was loaded, else the status of the sale page info. */
    public String getStatusDef() {
        // Every level is checked before use; for example, real-time data whose Data is null falls
        // through to the info's status, which can itself be null when the sale page was missing.
        if (realTimeData != null && realTimeData.Data != null && realTimeData.Data.StatusDef != null) {
            return realTimeData.Data.StatusDef;
        }
        return data.StatusDef;
    }

    public BigDecimal getPrice() {
        return data.Price;
    }

    public BigDecimal getSuggestPrice() {
        return data.SuggestPrice;
    }

    public BigDecimal getMinPrice() {
        return data.MinPrice;
    }

    public BigDecimal getMaxPrice() {
        return data.MaxPrice;
    }

    public BigDecimal getMinSuggestPrice() {
        return data.MinSuggestPrice;
    }

    public BigDecimal getMaxSuggestPrice() {
        return data.MaxSuggestPrice;
    }

    public boolean isDisplayPriceRange() {
        return data.IsDisplayPriceRange;
    }

    public ArrayList<SalePageImage> getImageList() {
        return data.ImageList;
    }

    public ArrayList<SalePageMajor> getMajorList() {
        return data.MajorList;
    }

    public List<SKUData> getSKUPropertySetList() {
        return data.SKUPropertySetList;
    }

    public boolean hasSKU() {
        return data.HasSKU;
    }

    public ArrayList<SalePageNotKeyProperty> getNotKeyPropertyList() {
        return data.NotKeyPropertyList;
    }

    public ArrayList<String> getPayProfileTypeDefList() {
        return data.PayProfileTypeDefList;
    }

    public String getFreeShippingTag() {
        return data.FreeShippingTag;
    }

    public boolean getIsPurchaseExtra() {
        return data.IsPurchaseExtra;
    }

    /**
     * Boxed, so it is null when the sale page has no threshold or is missing, and unboxing it then
     * throws.
     */
    public Double getPurchaseExtraAmountThreshold() {
        return data.PurchaseExtraAmountThreshold;
    }

    public boolean getIsExcludeECouponDiscount() {
        return data.IsExcludeECouponDiscount;
    }

    public boolean getCanOverseaShipping() {
        return data.CanOverseaShipping;
    }

    public TorlanixDate getSellingStartDateTime() {
        return data.SellingStartDateTime;
    }

    public String getShortDescription() {
        return data.ShortDescription;
    }

    public String getSubDescript() {
        return data.SubDescript;
    }

    public String getSaleProductDescContent() {
        return data.SaleProductDescContent;
    }

    public String getYoutubeURL() {
        return data.YoutubeURL;
    }

    public String getSecondScreenYoutubeURL() {
        return data.SecondScreenYoutubeURL;
    }

    public String getBuyerListLink() {
        return data.BuyerListLink;
    }

    public int getSoldQty() {
        return data.SoldQty;
    }

    public boolean isShowSoldQty() {
        return data.IsShowSoldQty;
    }

    public boolean isShareToBuy() {
        return data.IsShareToBuy;
    }

    public boolean isHiddenSalePage() {
        return data.IsHiddenSalePage;
    }

    /** The e-coupons by shop; null without additional info. */
    public List<ECouponShopECoupon> getECoupons() {
        // Unlike promotions and gifts, a missing list stays null here, so callers must check
        // before iterating.
        return additionalInfo != null && additionalInfo.Data != null ? additionalInfo.Data.ECoupons : null;
    }

    /** The promotions of the sale page; empty without additional info. */
    public ArrayList<Promotion> getPromotions() {
        // A fresh empty list is made on every call when nothing is held, so items added to it are
        // lost; a held list is returned itself.
        return additionalInfo != null && additionalInfo.Data != null && additionalInfo.Data.Promotions != null
                ? additionalInfo.Data.Promotions : new ArrayList<Promotion>();
    }

    /** The gifts of the sale page; empty without additional info. */
    public List<SalePageGift> getGifts() {
        // Same rule as for promotions: a new empty list each time nothing is held, and the held
        // list itself otherwise.
        return additionalInfo != null && additionalInfo.Data != null && additionalInfo.Data.Gifts != null
                ? additionalInfo.Data.Gifts : new ArrayList<SalePageGift>();
    }
}
