/*
 * Holds four numeric promotion condition values, one quantity and three prices or rates, and
 * carries them across a Parcel.
 */
package com.torlanix.data.model.promotion.v2;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionConditionList implements Parcelable {

    /**
     * These fields have no SerializedName, so Gson matches JSON keys to the exact field names, and
     * renaming one field stops it being filled.
     */
    private int TotalQty;
    private double TotalPrice;
    private double DiscountPrice;
    private double DiscountRate;

    public int getTotalQty() {
        return TotalQty;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }

    public double getDiscountRate() {
        return DiscountRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one int and then three doubles. The Parcel constructor must read them back in the
     * same order and types, or TotalPrice would pick up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.TotalQty);
        dest.writeDouble(this.TotalPrice);
        dest.writeDouble(this.DiscountPrice);
        dest.writeDouble(this.DiscountRate);
    }

    public PromotionConditionList() {
    }

    protected PromotionConditionList(Parcel in) {
        this.TotalQty = in.readInt();
        this.TotalPrice = in.readDouble();
        this.DiscountPrice = in.readDouble();
        this.DiscountRate = in.readDouble();
    }

    public static final Parcelable.Creator<PromotionConditionList> CREATOR = new Parcelable.Creator<PromotionConditionList>() {
        @Override
        public PromotionConditionList createFromParcel(Parcel source) {
            return new PromotionConditionList(source);
        }

        @Override
        public PromotionConditionList[] newArray(int size) {
            return new PromotionConditionList[size];
        }
    };
}
