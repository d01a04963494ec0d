/*
 * Holds one SKU's id, name, price and stock and can be passed between Android components as a
 * Parcelable; the Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One SKU of a sale page: its id and price.
 */
public class SKUData implements Parcelable {
    public int SaleProductSKUId;
    public String Name;
    public BigDecimal Price;
    public int SellingQty;

    public SKUData() {
    }

    protected SKUData(Parcel in) {
        this.SaleProductSKUId = in.readInt();
        this.Name = in.readString();
        // writeValue tags the BigDecimal as Serializable, so a null price survives the round trip
        // and this cast gets an equal value back; changing the field's type means changing both
        // sides.
        this.Price = (BigDecimal) in.readValue(SKUData.class.getClassLoader());
        this.SellingQty = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SaleProductSKUId);
        dest.writeString(this.Name);
        dest.writeValue(this.Price);
        dest.writeInt(this.SellingQty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SKUData> CREATOR = new Creator<SKUData>() {
        @Override
        public SKUData createFromParcel(Parcel source) {
            return new SKUData(source);
        }

        @Override
        public SKUData[] newArray(int size) {
            return new SKUData[size];
        }
    };
}
