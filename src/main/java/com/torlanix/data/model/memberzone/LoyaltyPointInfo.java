/*
 * A point balance and its expiry date, parcelled as a double followed by the date and read back in
 * that same order.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * An amount of loyalty points and the date they expire.
 */
public class LoyaltyPointInfo implements Parcelable {
    /**
     * Primitive double, so it stays 0 unless set and is parcelled with writeDouble, which has no
     * null case.
     */
    private double BalancePoint;
    private TorlanixDate ExpireDate;

    public double getBalancePoint() {
        return BalancePoint;
    }

    public TorlanixDate getExpireDate() {
        return ExpireDate;
    }

    public LoyaltyPointInfo() {
    }

    protected LoyaltyPointInfo(Parcel in) {
        this.BalancePoint = in.readDouble();
        // The date goes through readValue, which finds its type by the tag that writeValue stored
        // and returns null if null was written.
        this.ExpireDate = (TorlanixDate) in.readValue(LoyaltyPointInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.BalancePoint);
        dest.writeValue(this.ExpireDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoyaltyPointInfo> CREATOR = new Creator<LoyaltyPointInfo>() {
        @Override
        public LoyaltyPointInfo createFromParcel(Parcel source) {
            return new LoyaltyPointInfo(source);
        }

        @Override
        public LoyaltyPointInfo[] newArray(int size) {
            return new LoyaltyPointInfo[size];
        }
    };
}
