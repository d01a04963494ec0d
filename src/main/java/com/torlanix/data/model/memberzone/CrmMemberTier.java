/*
 * Carries one member-card tier record: shop and member IDs, card ID, level, name and image path,
 * start and end dates, a nested daily summary and a trade-sum end date. It flattens itself into an
 * Android Parcel so it can pass between components. writeToParcel and the Parcel constructor work
 * as a pair: the constructor reads fields in exactly the order they were written. CREATOR lets the
 * platform rebuild single instances and arrays from a Parcel.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

public class CrmMemberTier implements Parcelable {
    public CrmMemberTier() { }

    public int ShopId;

    public int MemberId;

    public int MemberCardId;

    public int MemberCardLevel;

    public String MemberCardName;

    public String MemberCardImagePath;

    public TorlanixDate StartDateTime;

    public TorlanixDate EndDateTime;

    public com.torlanix.data.model.memberzone.DailySummary DailySummary;

    public TorlanixDate TradesSumEndDateTime;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopId);
        dest.writeInt(this.MemberId);
        dest.writeInt(this.MemberCardId);
        // MemberCardName is written before MemberCardLevel, unlike the declaration order; the
        // Parcel constructor reads in this same order, so reordering one side without the other
        // misaligns every later field.
        dest.writeString(this.MemberCardName);
        dest.writeInt(this.MemberCardLevel);
        dest.writeString(this.MemberCardImagePath);
        // writeParcelable records the nested object's class name, so a null date or summary is
        // read back as null.
        dest.writeParcelable(this.StartDateTime, flags);
        dest.writeParcelable(this.EndDateTime, flags);
        dest.writeParcelable(this.DailySummary, flags);
        dest.writeParcelable(this.TradesSumEndDateTime, flags);
    }

    protected CrmMemberTier(Parcel in) {
        this.ShopId = in.readInt();
        this.MemberId = in.readInt();
        this.MemberCardId = in.readInt();
        this.MemberCardName = in.readString();
        this.MemberCardLevel = in.readInt();
        this.MemberCardImagePath = in.readString();
        // The nested type's class loader is passed so readParcelable can find that type's CREATOR
        // when rebuilding it.
        this.StartDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.EndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.DailySummary = in.readParcelable(com.torlanix.data.model.memberzone.DailySummary.class
                .getClassLoader());
        this.TradesSumEndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
    }

    public static final Parcelable.Creator<CrmMemberTier> CREATOR = new Parcelable.Creator<CrmMemberTier>() {
        @Override
        public CrmMemberTier createFromParcel(Parcel source) {
            return new CrmMemberTier(source);
        }

        @Override
        public CrmMemberTier[] newArray(int size) {
            return new CrmMemberTier[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened content holds no file descriptors.
        return 0;
    }
}
