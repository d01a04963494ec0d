/*
 * Carries a shop coupon's fields and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair. Because a Parcel has no field names, the
 * constructor must read the fields in exactly the order, and with the same types, that
 * writeToParcel writes them. CREATOR is the entry point Android uses to rebuild instances from a
 * Parcel.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * An e-coupon of the shop: id, name, type, discount and its limits, where it can be used, its periods, points to exchange and how many are left.
 */
public class ECouponDetail implements Parcelable {
    public int Id;
    public String Name;
    public String Description;
    public String TypeDef;
    public double DiscountPrice;
    public double ECouponUsingMinPrice;
    public double ECouponMaxDiscountLimit;
    public boolean IsOnline;
    public boolean IsOffline;
    public int ExchangePoint;
    public int CouponTotalCount;
    public int RemainQty;
    public TorlanixDate StartDateTime;
    public TorlanixDate EndDateTime;
    public TorlanixDate UsingStartDateTime;
    public TorlanixDate UsingEndDateTime;

    public ECouponDetail() {
    }

    /**
     * Reads back in the order writeToParcel wrote: one int, three strings, three doubles, two flag
     * bytes, three ints, then four dates. A new field must be added at the same place in both
     * methods.
     */
    protected ECouponDetail(Parcel in) {
        this.Id = in.readInt();
        this.Name = in.readString();
        this.Description = in.readString();
        this.TypeDef = in.readString();
        this.DiscountPrice = in.readDouble();
        this.ECouponUsingMinPrice = in.readDouble();
        this.ECouponMaxDiscountLimit = in.readDouble();
        // Booleans travel as single bytes, so any non-zero byte reads as true; writeToParcel
        // writes only 1 or 0.
        this.IsOnline = in.readByte() != 0;
        this.IsOffline = in.readByte() != 0;
        this.ExchangePoint = in.readInt();
        this.CouponTotalCount = in.readInt();
        this.RemainQty = in.readInt();
        // readValue returns the date, or null if null was written, and needs the class loader to
        // find TorlanixDate's CREATOR.
        this.StartDateTime = (TorlanixDate) in.readValue(ECouponDetail.class.getClassLoader());
        this.EndDateTime = (TorlanixDate) in.readValue(ECouponDetail.class.getClassLoader());
        this.UsingStartDateTime = (TorlanixDate) in.readValue(ECouponDetail.class.getClassLoader());
        this.UsingEndDateTime = (TorlanixDate) in.readValue(ECouponDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Description);
        dest.writeString(this.TypeDef);
        dest.writeDouble(this.DiscountPrice);
        dest.writeDouble(this.ECouponUsingMinPrice);
        dest.writeDouble(this.ECouponMaxDiscountLimit);
        dest.writeByte(this.IsOnline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOffline ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ExchangePoint);
        dest.writeInt(this.CouponTotalCount);
        dest.writeInt(this.RemainQty);
        dest.writeValue(this.StartDateTime);
        dest.writeValue(this.EndDateTime);
        dest.writeValue(this.UsingStartDateTime);
        dest.writeValue(this.UsingEndDateTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<ECouponDetail> CREATOR = new Creator<ECouponDetail>() {
        @Override
        public ECouponDetail createFromParcel(Parcel source) {
            return new ECouponDetail(source);
        }

        @Override
        public ECouponDetail[] newArray(int size) {
            return new ECouponDetail[size];
        }
    };
}
