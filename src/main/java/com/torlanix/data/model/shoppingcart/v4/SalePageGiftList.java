/*
 * Holds one gift's title and remaining quantity and passes them through a Parcel; the fields are
 * read through getters only.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift that comes with a cart line, and how many are left.
 */
public class SalePageGiftList implements Parcelable {
    private String Title;
    /**
     * Primitive, so 0 when not set.
     */
    private int SellingQty;

    public String getTitle() {
        return Title;
    }

    public int getSellingQty() {
        return SellingQty;
    }

    public SalePageGiftList() {
    }

    protected SalePageGiftList(Parcel in) {
        // Must read in the order writeToParcel writes, Title as a string and then SellingQty as an
        // int; changing one side without the other corrupts both values.
        this.Title = in.readString();
        this.SellingQty = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeInt(this.SellingQty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SalePageGiftList> CREATOR = new Creator<SalePageGiftList>() {
        @Override
        public SalePageGiftList createFromParcel(Parcel source) {
            return new SalePageGiftList(source);
        }

        @Override
        public SalePageGiftList[] newArray(int size) {
            return new SalePageGiftList[size];
        }
    };
}
