/*
 * Holds one delivery period entry with a name, an int value and a type code, read from JSON by
 * Gson. It is copied to and from an Android Parcel as three fields in a fixed order.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryPeriodList implements Parcelable {
    public static final Parcelable.Creator<DeliveryPeriodList> CREATOR = new Parcelable.Creator<DeliveryPeriodList>() {
        public DeliveryPeriodList createFromParcel(Parcel source) {
            return new DeliveryPeriodList(source);
        }

        public DeliveryPeriodList[] newArray(int size) {
            return new DeliveryPeriodList[size];
        }
    };
    @SerializedName("PeriodName")
    @Expose
    private String mPeriodName;
    @SerializedName("PeriodValue")
    @Expose
    private int mPeriodValue;
    @SerializedName("PeriodTypeDef")
    @Expose
    private String mPeriodTypeDef;

    public String getPeriodName() {
        return mPeriodName;
    }

    public int getPeriodValue() {
        return mPeriodValue;
    }

    public String getPeriodTypeDef() {
        return mPeriodTypeDef;
    }

    public DeliveryPeriodList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPeriodName);
        dest.writeInt(this.mPeriodValue);
        dest.writeString(this.mPeriodTypeDef);
    }

    /**
     * Reads name, value and type code in the same order writeToParcel writes them. Changing the
     * order on one side alone shifts every later field.
     */
    protected DeliveryPeriodList(Parcel in) {
        this.mPeriodName = in.readString();
        this.mPeriodValue = in.readInt();
        this.mPeriodTypeDef = in.readString();
    }
}
