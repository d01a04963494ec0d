/*
 * Models one sale page entry with product ids, quantity and limit, price and discount amounts,
 * package dimensions and flags. It also holds nested lists of pay types, delivery types, gifts,
 * promotions and delivery periods. Data enters through Gson-annotated fields or the Parcel
 * constructor and leaves through accessors, and setQty is the only mutator. writeToParcel and the
 * Parcel constructor share one fixed order that differs from declaration order, and each list
 * element type supplies the CREATOR used for typed list reads.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SalePageList implements Parcelable {

    /**
     * Each list starts empty, so an object built through the no-arg constructor returns an empty
     * list rather than null when the key is absent. After a Parcel round trip, a list that was
     * written as null comes back null.
     */
    @SerializedName("PayTypeList")
    @Expose
    private List<PayTypeList> mPayTypeList = new ArrayList<>();
    @SerializedName("DeliveryTypeList")
    @Expose
    private List<DeliveryTypeList> mDeliveryTypeList = new ArrayList<>();
    @SerializedName("SalePageGiftList")
    @Expose
    private List<SalePageGiftList> salePageGiftList = new ArrayList<>();
    @SerializedName("PromotionList")
    @Expose
    private List<SalePagePromotionList> promotionList = new ArrayList<>();
    @SerializedName("DeliveryPeriodList")
    @Expose
    private List<DeliveryPeriodList> deliveryPeriodList = new ArrayList<>();
    /**
     * May be null. getAveragePayment passes the boxed value straight through, so callers must
     * check for null before unboxing.
     */
    @SerializedName("AveragePayment")
    @Expose
    private Double mAveragePayment;
    @SerializedName("SalePageGroupSeq")
    @Expose
    private Integer SalePageGroupSeq;
    @SerializedName("SalePageId")
    @Expose
    private Integer SalePageId;
    @SerializedName("SaleProductId")
    @Expose
    private Integer SaleProductId;
    @SerializedName("SaleProductSKUId")
    @Expose
    private Integer SaleProductSKUId;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Qty")
    @Expose
    private Integer Qty;
    @SerializedName("QtyLimit")
    @Expose
    private Integer QtyLimit;
    /**
     * Price, the three discount amounts and TotalPrice are primitives that read as 0.0 when
     * absent, whereas the boxed TotalDiscount and TotalPayment stay null.
     */
    @SerializedName("Price")
    @Expose
    private double Price;
    @SerializedName("ECouponDiscount")
    @Expose
    private double ECouponDiscount;
    @SerializedName("PromotionDiscount")
    @Expose
    private double PromotionDiscount;
    @SerializedName("ReachQtyPromotionDiscount")
    @Expose
    private double ReachQtyPromotionDiscount;
    @SerializedName("TotalDiscount")
    @Expose
    private Double TotalDiscount;
    @SerializedName("TotalPayment")
    @Expose
    private Double TotalPayment;
    @SerializedName("TotalPrice")
    @Expose
    private double TotalPrice;
    @SerializedName("SKUPropertyDisplay")
    @Expose
    private String SKUPropertyDisplay;
    @SerializedName("PicUrl")
    @Expose
    private String PicUrl;
    @SerializedName("IsLimit")
    @Expose
    private Boolean IsLimit;
    @SerializedName("TemperatureTypeDef")
    @Expose
    private String TemperatureTypeDef;
    @SerializedName("Length")
    @Expose
    private Integer Length;
    @SerializedName("Width")
    @Expose
    private Integer Width;
    @SerializedName("Height")
    @Expose
    private Integer Height;
    @SerializedName("Weight")
    @Expose
    private Integer Weight;
    @SerializedName("SaleProductShippingTypeDef")
    @Expose
    private String saleProductShippingTypeDef;
    @SerializedName("SourceShopCategoryId")
    @Expose
    private Integer mSourceShopCategoryId;
    /**
     * Primitive, so an absent key reads as false, and the Parcel carries it as a 1 or 0 byte.
     */
    @SerializedName("IsExcludeECouponDiscount")
    @Expose
    private boolean isExcludeECouponDiscount;
    @SerializedName("SalePageKindDef")
    @Expose
    private String salePageKindDef;
    @SerializedName("IsPurchaseExtra")
    @Expose
    private Boolean isPurchaseExtra;
    @SerializedName("PurchaseExtraAmountThreshold")
    @Expose
    private Double purchaseExtraAmountThreshold;
    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("IsReachPurchaseExtraAmountThreshold")
    @Expose
    private Boolean isReachPurchaseExtraAmountThreshold;

    public Double getAveragePayment() {
        return mAveragePayment;
    }

    /**
     * Because a public no-arg constructor exists, Gson uses it and the list initializers run.
     * Objects parsed this way therefore start with empty lists, not null.
     */
    public SalePageList() {
    }

    /**
     * Reads mirror writeToParcel one for one. For example, the pay and delivery type lists come
     * right after TotalPrice, and deliveryPeriodList is read last. A new field must go at the same
     * position in both methods.
     */
    protected SalePageList(Parcel in) {
        this.mAveragePayment = (Double) in.readValue(Double.class.getClassLoader());
        this.SalePageGroupSeq = (Integer) in.readValue(Integer.class.getClassLoader());
        this.SalePageId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.SaleProductId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.SaleProductSKUId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Title = in.readString();
        this.Qty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.QtyLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Price = in.readDouble();
        this.ECouponDiscount = in.readDouble();
        this.PromotionDiscount = in.readDouble();
        this.ReachQtyPromotionDiscount = in.readDouble();
        this.TotalDiscount = (Double) in.readValue(Double.class.getClassLoader());
        this.TotalPayment = (Double) in.readValue(Double.class.getClassLoader());
        this.TotalPrice = in.readDouble();
        // createTypedArrayList builds a new ArrayList using the element's CREATOR, or returns null
        // if the writer passed a null list.
        this.mPayTypeList = in.createTypedArrayList(PayTypeList.CREATOR);
        this.mDeliveryTypeList = in.createTypedArrayList(DeliveryTypeList.CREATOR);
        this.SKUPropertyDisplay = in.readString();
        this.PicUrl = in.readString();
        this.IsLimit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.TemperatureTypeDef = in.readString();
        this.Length = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Height = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Weight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.salePageGiftList = in.createTypedArrayList(SalePageGiftList.CREATOR);
        this.promotionList = in.createTypedArrayList(SalePagePromotionList.CREATOR);
        this.saleProductShippingTypeDef = in.readString();
        this.mSourceShopCategoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        // A nonzero byte maps back to true, matching the 1 or 0 that writeToParcel writes for this
        // flag.
        this.isExcludeECouponDiscount = in.readByte() != 0;
        this.salePageKindDef = in.readString();
        this.isPurchaseExtra = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.purchaseExtraAmountThreshold = (Double) in.readValue(Double.class.getClassLoader());
        this.code = in.readString();
        this.isReachPurchaseExtraAmountThreshold = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deliveryPeriodList = in.createTypedArrayList(DeliveryPeriodList.CREATOR);
    }

    public Integer getSourceShopCategoryId() {
        return mSourceShopCategoryId;
    }

    public Integer getSalePageGroupSeq() {
        return SalePageGroupSeq;
    }

    public Integer getSalePageId() {
        return SalePageId;
    }

    public Integer getSaleProductSKUId() {
        return SaleProductSKUId;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Boxed, so null when the key was absent; callers comparing it with QtyLimit must guard
     * against null.
     */
    public Integer getQty() {
        return Qty;
    }

    /**
     * Changes the stored quantity in place. It neither checks QtyLimit nor recalculates any total
     * or discount field.
     */
    public void setQty(Integer qty) {
        Qty = qty;
    }

    public Integer getQtyLimit() {
        return QtyLimit;
    }

    public Double getTotalDiscount() {
        return TotalDiscount;
    }

    public Double getTotalPayment() {
        return TotalPayment;
    }

    public String getSKUPropertyDisplay() {
        return SKUPropertyDisplay;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's additions or removals change this
     * object.
     */
    public List<SalePageGiftList> getSalePageGiftList() {
        return salePageGiftList;
    }

    public List<SalePagePromotionList> getPromotionList() {
        return promotionList;
    }

    public String getSaleProductShippingTypeDef() {
        return saleProductShippingTypeDef;
    }

    /**
     * Primitive return, so it is false whenever the flag was never set.
     */
    public boolean getIsExcludeECouponDiscount() {
        return isExcludeECouponDiscount;
    }

    public String getSalePageKindDef() {
        return salePageKindDef;
    }

    /**
     * Boxed return that is null when the key is absent; unboxing it directly would throw a
     * NullPointerException.
     */
    public Boolean getIsPurchaseExtra() {
        return isPurchaseExtra;
    }

    /**
     * May be null. Like the other boxed amounts, it must be checked before arithmetic.
     */
    public Double getPurchaseExtraAmountThreshold() {
        return purchaseExtraAmountThreshold;
    }

    public String getCode() {
        return code;
    }

    public List<DeliveryPeriodList> getDeliveryPeriodList() {
        return deliveryPeriodList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.mAveragePayment);
        dest.writeValue(this.SalePageGroupSeq);
        dest.writeValue(this.SalePageId);
        dest.writeValue(this.SaleProductId);
        dest.writeValue(this.SaleProductSKUId);
        dest.writeString(this.Title);
        dest.writeValue(this.Qty);
        dest.writeValue(this.QtyLimit);
        dest.writeDouble(this.Price);
        dest.writeDouble(this.ECouponDiscount);
        dest.writeDouble(this.PromotionDiscount);
        dest.writeDouble(this.ReachQtyPromotionDiscount);
        dest.writeValue(this.TotalDiscount);
        dest.writeValue(this.TotalPayment);
        dest.writeDouble(this.TotalPrice);
        dest.writeTypedList(this.mPayTypeList);
        dest.writeTypedList(this.mDeliveryTypeList);
        dest.writeString(this.SKUPropertyDisplay);
        dest.writeString(this.PicUrl);
        dest.writeValue(this.IsLimit);
        dest.writeString(this.TemperatureTypeDef);
        dest.writeValue(this.Length);
        dest.writeValue(this.Width);
        dest.writeValue(this.Height);
        dest.writeValue(this.Weight);
        dest.writeTypedList(this.salePageGiftList);
        dest.writeTypedList(this.promotionList);
        dest.writeString(this.saleProductShippingTypeDef);
        dest.writeValue(this.mSourceShopCategoryId);
        dest.writeByte(this.isExcludeECouponDiscount ? (byte) 1 : (byte) 0);
        dest.writeString(this.salePageKindDef);
        dest.writeValue(this.isPurchaseExtra);
        dest.writeValue(this.purchaseExtraAmountThreshold);
        dest.writeString(this.code);
        dest.writeValue(this.isReachPurchaseExtraAmountThreshold);
        dest.writeTypedList(this.deliveryPeriodList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds entries through the protected Parcel constructor, including entries inside typed
     * lists and arrays of this type.
     */
    public static final Creator<SalePageList> CREATOR = new Creator<SalePageList>() {
        @Override
        public SalePageList createFromParcel(Parcel source) {
            return new SalePageList(source);
        }

        @Override
        public SalePageList[] newArray(int size) {
            return new SalePageList[size];
        }
    };
}
