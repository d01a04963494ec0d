/*
 * Declares no fields, so writeToParcel writes nothing and the Parcel constructor reads nothing; a
 * copy rebuilt through CREATOR is a fresh empty instance. describeContents returns 0 because no
 * file descriptors are involved.
 */
package com.torlanix.data.model.salepagev2info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sale page that a sale page promotion covers.
 */
public class SalePageList implements Parcelable {

    public SalePageList() {
    }

    protected SalePageList(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
