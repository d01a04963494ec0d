/*
 * Carries the result of one promotion condition. Its boxed fields may be null, while its primitive
 * doubles default to 0.0. With no accessors and no public constructor, its data enters through the
 * annotated JSON keys or through CREATOR. writeToParcel and the Parcel constructor mirror each
 * other field for field.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchedCondition implements Parcelable {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("TypeDef")
    @Expose
    private String typeDef;
    @SerializedName("TotalQty")
    @Expose
    private Integer totalQty;
    /**
     * Primitive doubles such as this one cannot be null, so an absent key leaves 0.0, whereas the
     * boxed Integer, Double and Boolean fields stay null.
     */
    @SerializedName("TotalPrice")
    @Expose
    private double totalPrice;
    @SerializedName("DiscountTypeDef")
    @Expose
    private String discountTypeDef;
    @SerializedName("DiscountPrice")
    @Expose
    private double discountPrice;
    @SerializedName("DiscountRate")
    @Expose
    private Double discountRate;
    @SerializedName("ReachQtyCount")
    @Expose
    private Integer reachQtyCount;
    @SerializedName("TotalPayment")
    @Expose
    private double totalPayment;
    @SerializedName("IsMatched")
    @Expose
    private Boolean isMatched;
    @SerializedName("SalePageTotalQty")
    @Expose
    private Integer salePageTotalQty;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed fields go through writeValue, which writes a type tag and the value and accepts
        // null; primitive doubles use writeDouble directly.
        dest.writeValue(this.id);
        dest.writeString(this.typeDef);
        dest.writeValue(this.totalQty);
        dest.writeDouble(this.totalPrice);
        dest.writeString(this.discountTypeDef);
        dest.writeDouble(this.discountPrice);
        dest.writeValue(this.discountRate);
        dest.writeValue(this.reachQtyCount);
        dest.writeDouble(this.totalPayment);
        dest.writeValue(this.isMatched);
        dest.writeValue(this.salePageTotalQty);
    }

    /**
     * Reads follow the write order exactly. Each cast relies on readValue returning the same boxed
     * type that was written, or null.
     */
    protected MatchedCondition(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.typeDef = in.readString();
        this.totalQty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalPrice = in.readDouble();
        this.discountTypeDef = in.readString();
        this.discountPrice = in.readDouble();
        this.discountRate = (Double) in.readValue(Double.class.getClassLoader());
        this.reachQtyCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalPayment = in.readDouble();
        this.isMatched = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.salePageTotalQty = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.readParcelable finds this CREATOR by the recorded class name, which is how
     * SalePagePromotionList rebuilds its nested condition.
     */
    public static final Parcelable.Creator<MatchedCondition> CREATOR = new Parcelable.Creator<MatchedCondition>() {
        @Override
        public MatchedCondition createFromParcel(Parcel source) {
            return new MatchedCondition(source);
        }

        @Override
        public MatchedCondition[] newArray(int size) {
            return new MatchedCondition[size];
        }
    };
}
