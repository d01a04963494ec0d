/*
 * Parcelable with no fields: the parcel constructor reads nothing and writeToParcel writes
 * nothing, so an instance sent through a Parcel comes back as a new empty object.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment type that a cart line allows.
 */
public class PayTypeList implements Parcelable {

    public PayTypeList() {
    }

    protected PayTypeList(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PayTypeList> CREATOR = new Creator<PayTypeList>() {
        @Override
        public PayTypeList createFromParcel(Parcel source) {
            return new PayTypeList(source);
        }

        @Override
        public PayTypeList[] newArray(int size) {
            return new PayTypeList[size];
        }
    };
}
