/*
 * Describes one promotion attached to a sale page entry, with a nested MatchedCondition holding
 * the condition result. SalePageList rebuilds these through CREATOR. The nested condition is
 * written with writeParcelable, so its own field layout sits inside this one. Accessors expose
 * only the id, title, match flag and the two type strings.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalePagePromotionList implements Parcelable {

    @SerializedName("PromotionId")
    @Expose
    private Integer promotionId;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * May be null; writeParcelable writes a null marker, and readParcelable returns null when it
     * reads one.
     */
    @SerializedName("MatchedCondition")
    @Expose
    private MatchedCondition matchedCondition;
    /**
     * Primitive, so an absent key reads as 0.0, while the neighbouring boxed fields stay null.
     */
    @SerializedName("DiscountAllocated")
    @Expose
    private double discountAllocated;
    @SerializedName("DiscountAllocatedQty")
    @Expose
    private Integer discountAllocatedQty;
    @SerializedName("IsConditionMatched")
    @Expose
    private Boolean isConditionMatched;
    @SerializedName("PromotionConditionTypeDef")
    @Expose
    private String promotionConditionTypeDef;
    @SerializedName("PromotionConditionDiscountTypeDef")
    @Expose
    private String promotionConditionDiscountTypeDef;

    public Integer getPromotionId() {
        return promotionId;
    }

    public String getTitle() {
        return title;
    }
    public Boolean getIsConditionMatched() {
        return isConditionMatched;
    }

    public String getPromotionConditionTypeDef() {
        return promotionConditionTypeDef;
    }

    public String getPromotionConditionDiscountTypeDef() {
        return promotionConditionDiscountTypeDef;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.promotionId);
        dest.writeString(this.title);
        // writeParcelable records the class name before delegating to
        // MatchedCondition.writeToParcel, so the reader can find the right CREATOR.
        dest.writeParcelable(this.matchedCondition, flags);
        dest.writeDouble(this.discountAllocated);
        dest.writeValue(this.discountAllocatedQty);
        dest.writeValue(this.isConditionMatched);
        dest.writeString(this.promotionConditionTypeDef);
        dest.writeString(this.promotionConditionDiscountTypeDef);
    }

    /**
     * Must read in the write order: the nested condition sits between title and discountAllocated,
     * so moving it would misalign every later field.
     */
    protected SalePagePromotionList(Parcel in) {
        this.promotionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        // The MatchedCondition class loader resolves the recorded class name to its CREATOR.
        this.matchedCondition = in.readParcelable(MatchedCondition.class.getClassLoader());
        this.discountAllocated = in.readDouble();
        this.discountAllocatedQty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isConditionMatched = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.promotionConditionTypeDef = in.readString();
        this.promotionConditionDiscountTypeDef = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SalePagePromotionList> CREATOR = new Creator<SalePagePromotionList>() {
        @Override
        public SalePagePromotionList createFromParcel(Parcel source) {
            return new SalePagePromotionList(source);
        }

        @Override
        public SalePagePromotionList[] newArray(int size) {
            return new SalePagePromotionList[size];
        }
    };
}
