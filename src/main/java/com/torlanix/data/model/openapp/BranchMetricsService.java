/*
 * Declares no fields, so writeToParcel writes nothing and the Parcel constructor reads nothing. A
 * round trip through a Parcel therefore gives a new empty instance.
 */
package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's link-tracking service settings, carried in AppProfileData.
 */
public class BranchMetricsService implements Parcelable {

    public BranchMetricsService() {
    }

    protected BranchMetricsService(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild instances and arrays when a holder of this type is unparceled.
     */
    public static final Creator<BranchMetricsService> CREATOR = new Creator<BranchMetricsService>() {
        @Override
        public BranchMetricsService createFromParcel(Parcel source) {
            return new BranchMetricsService(source);
        }

        @Override
        public BranchMetricsService[] newArray(int size) {
            return new BranchMetricsService[size];
        }
    };
}
