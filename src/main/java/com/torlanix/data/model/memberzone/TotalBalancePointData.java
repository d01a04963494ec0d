/*
 * Holds a member's total point balance, the point entry that expires earliest, a list of point
 * entries and a flag for the history tab, all exposed through getters. The object is parceled for
 * transfer between components. writeToParcel and the Parcel constructor share one field order:
 * total, earliest entry, list, flag.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TotalBalancePointData implements Parcelable {
    /**
     * This is a boxed Double, so an absent total stays null instead of turning into 0.
     */
    private Double TotalBalancePoint;
    private LoyaltyPointInfo EarliestExpirationPoint;
    private List<LoyaltyPointInfo> PointList;
    private boolean PointHistoryTabBarEnabled;

    public Double getTotalBalancePoint() {
        return TotalBalancePoint;
    }

    public LoyaltyPointInfo getEarliestExpirationPoint() {
        return EarliestExpirationPoint;
    }

    public List<LoyaltyPointInfo> getPointList() {
        return PointList;
    }

    public boolean isPointHistoryTabBarEnabled() {
        return PointHistoryTabBarEnabled;
    }

    public TotalBalancePointData() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, which lets a null total survive the round trip;
        // readValue then needs a cast back to Double.
        dest.writeValue(this.TotalBalancePoint);
        dest.writeParcelable(this.EarliestExpirationPoint, flags);
        // The list is written as a count followed by each entry's fields; a null list is written
        // as -1 and comes back null.
        dest.writeTypedList(this.PointList);
        // The flag is stored as a byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.PointHistoryTabBarEnabled ? (byte) 1 : (byte) 0);
    }

    protected TotalBalancePointData(Parcel in) {
        this.TotalBalancePoint = (Double) in.readValue(Double.class.getClassLoader());
        this.EarliestExpirationPoint = in.readParcelable(LoyaltyPointInfo.class.getClassLoader());
        // createTypedArrayList always rebuilds an ArrayList through LoyaltyPointInfo.CREATOR,
        // whatever List implementation was stored before parceling.
        this.PointList = in.createTypedArrayList(LoyaltyPointInfo.CREATOR);
        this.PointHistoryTabBarEnabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TotalBalancePointData> CREATOR = new Parcelable.Creator<TotalBalancePointData>() {
        @Override
        public TotalBalancePointData createFromParcel(Parcel source) {
            return new TotalBalancePointData(source);
        }

        @Override
        public TotalBalancePointData[] newArray(int size) {
            return new TotalBalancePointData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
