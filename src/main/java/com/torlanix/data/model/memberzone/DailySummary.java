/*
 * A date string and a trade sum that travel between Android components as a Parcelable, written
 * and read in the same order.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member's trade sums as of the last daily update.
 */
public class DailySummary implements Parcelable {
    public String UpdatedDate;
    /**
     * Boxed Double, so it can be null; that is why it goes through writeValue and readValue, which
     * keep a null marker, rather than writeDouble.
     */
    public Double TradesSum;

    public DailySummary() {
    }

    protected DailySummary(Parcel in) {
        this.UpdatedDate = in.readString();
        this.TradesSum = (Double) in.readValue(DailySummary.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UpdatedDate);
        dest.writeValue(this.TradesSum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DailySummary> CREATOR = new Creator<DailySummary>() {
        @Override
        public DailySummary createFromParcel(Parcel source) {
            return new DailySummary(source);
        }

        @Override
        public DailySummary[] newArray(int size) {
            return new DailySummary[size];
        }
    };
}
