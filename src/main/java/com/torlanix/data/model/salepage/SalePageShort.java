/*
 * Holds a list entry for a sale page and passes it between Android components as a Parcelable. The
 * Parcel constructor must read fields in the order writeToParcel writes them, and CREATOR is how
 * Android rebuilds instances and arrays.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sale page in a list: id, title, pictures, prices and whether it is sold out.
 */
public class SalePageShort implements Parcelable {
    public int SalePageId;
    public String Title;
    public String PicUrl;
    public String[] PicList;
    public Double Price;
    public Double SuggestPrice;
    public boolean IsSoldOut;

    public SalePageShort() {
    }

    protected SalePageShort(Parcel in) {
        this.SalePageId = in.readInt();
        this.Title = in.readString();
        this.PicUrl = in.readString();
        // writeValue tags each value with its type, so the picture array and the two boxed prices
        // can be null and still come back as null.
        this.PicList = (String[]) in.readValue(SalePageShort.class.getClassLoader());
        this.Price = (Double) in.readValue(SalePageShort.class.getClassLoader());
        this.SuggestPrice = (Double) in.readValue(SalePageShort.class.getClassLoader());
        this.IsSoldOut = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SalePageId);
        dest.writeString(this.Title);
        dest.writeString(this.PicUrl);
        dest.writeValue(this.PicList);
        dest.writeValue(this.Price);
        dest.writeValue(this.SuggestPrice);
        // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        dest.writeByte(this.IsSoldOut ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SalePageShort> CREATOR = new Creator<SalePageShort>() {
        @Override
        public SalePageShort createFromParcel(Parcel source) {
            return new SalePageShort(source);
        }

        @Override
        public SalePageShort[] newArray(int size) {
            return new SalePageShort[size];
        }
    };
}
