/*
 * Pairs a sale product SKU id with a period value and a period type string. It is built directly
 * through the public constructor or rebuilt from a Parcel. The write order is long, int, string,
 * and the Parcel constructor reads back in that order.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 選取的 賣場SKU 對應的 到貨期間
 */
public class SelectedDeliveryPeriod implements Parcelable {
    /**
     * A primitive long, so it can never be null here. No accessor returns it.
     */
    @SerializedName("SaleProductSKUId")
    @Expose
    private long mSaleProductSkuId;
    @SerializedName("PeriodValue")
    @Expose
    private int mPeriodValue;
    @SerializedName("PeriodTypeDef")
    @Expose
    private String mPeriodTypeDef;

    public int getPeriodValue() {
        return mPeriodValue;
    }


    public String getPeriodTypeDef() {
        return mPeriodTypeDef;
    }

    /**
     * Stores the values as given, with no validation. periodTypeDef may be null because
     * writeString and readString carry null strings.
     */
    public SelectedDeliveryPeriod(long saleProductSKUId, int periodValue, String periodTypeDef) {
        this.mSaleProductSkuId = saleProductSKUId;
        this.mPeriodValue = periodValue;
        this.mPeriodTypeDef = periodTypeDef;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mSaleProductSkuId);
        dest.writeInt(mPeriodValue);
        dest.writeString(mPeriodTypeDef);
    }

    /**
     * Reads must keep the long, int, string order of writeToParcel, or the values land in the
     * wrong fields.
     */
    protected SelectedDeliveryPeriod(Parcel in) {
        mSaleProductSkuId = in.readLong();
        mPeriodValue = in.readInt();
        mPeriodTypeDef = in.readString();
    }

    public static final Creator<SelectedDeliveryPeriod> CREATOR = new Creator<SelectedDeliveryPeriod>() {
        @Override
        public SelectedDeliveryPeriod createFromParcel(Parcel in) {
            return new SelectedDeliveryPeriod(in);
        }

        @Override
        public SelectedDeliveryPeriod[] newArray(int size) {
            return new SelectedDeliveryPeriod[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
