/*
 * A parcelable free gift whose public fields are filled from the response. The Parcel constructor
 * reads the fields back in exactly the order that writeToParcel writes them.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A free gift of a promotion: its sale page, picture, price and whether it is sold out.
 */
public class FreeGift implements Parcelable {
    public int Id;
    public int SalePageId;
    public String PicUrl;
    public double TotalPrice;
    public boolean IsSoldOut;

    public FreeGift() {
    }

    /**
     * Reordering these reads without the matching writes would shift every later field; for
     * example, SalePageId would receive the value of Id.
     */
    protected FreeGift(Parcel in) {
        this.Id = in.readInt();
        this.SalePageId = in.readInt();
        this.PicUrl = in.readString();
        this.TotalPrice = in.readDouble();
        // IsSoldOut travels as one byte, 1 for true, and any nonzero byte reads back as true.
        this.IsSoldOut = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeInt(this.SalePageId);
        dest.writeString(this.PicUrl);
        dest.writeDouble(this.TotalPrice);
        dest.writeByte(this.IsSoldOut ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FreeGift> CREATOR = new Creator<FreeGift>() {
        @Override
        public FreeGift createFromParcel(Parcel source) {
            return new FreeGift(source);
        }

        @Override
        public FreeGift[] newArray(int size) {
            return new FreeGift[size];
        }
    };
}
