/*
 * Bundles the main sale page data, namely title, price, SKU list, shipping settings and package
 * size, as public mutable fields, and carries them across a Parcel. The Parcel constructor reads
 * back in the exact order writeToParcel writes. The stream mixes nullable boxed values, a typed
 * list and nested Parcelables, so both sides must change together.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.ArrayList;

public final class SalePageMajor implements Parcelable {

    public String Title;

    /**
     * Price is boxed, so it can be null. The parcel keeps that null because the value is written
     * with writeValue and the result of readValue is cast back to Double.
     */
    public Double Price;

    /**
     * The list is written with writeTypedList and rebuilt through SKUData.CREATOR, so every
     * element must be an SKUData, and a null list is read back as null.
     */
    public ArrayList<SKUData> SKUList;

    public int ShippingTypeDef;
    public String ShippingTypeDefDesc;

    public TorlanixDate ShippingDate;
    public TorlanixDate ShippingEndDate;

    public String TemperatureTypeDef;

    /**
     * The dimensions and weight are plain ints, so an unset value reads as 0 after a round trip.
     */
    public int Length;
    public int Width;
    public int Height;
    public int Weight;

    public String ShippingWaitingDays;
    public String OrderFrequencySelectionDesc;
    public int SaleProductId;

    public SalePageMajor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeValue(this.Price);
        dest.writeTypedList(this.SKUList);
        dest.writeInt(this.ShippingTypeDef);
        dest.writeString(this.ShippingTypeDefDesc);
        // The two dates are nullable Parcelables written with their class names; the reader uses
        // the TorlanixDate class loader to rebuild them.
        dest.writeParcelable(this.ShippingDate, flags);
        dest.writeParcelable(this.ShippingEndDate, flags);
        dest.writeString(this.TemperatureTypeDef);
        dest.writeInt(this.Length);
        dest.writeInt(this.Width);
        dest.writeInt(this.Height);
        dest.writeInt(this.Weight);
        dest.writeString(this.ShippingWaitingDays);
        dest.writeString(this.OrderFrequencySelectionDesc);
        dest.writeInt(this.SaleProductId);
    }

    /**
     * Reads in the same sequence writeToParcel writes. For example, the third read uses
     * SKUData.CREATOR because the third write was writeTypedList.
     */
    protected SalePageMajor(Parcel in) {
        this.Title = in.readString();
        this.Price = (Double) in.readValue(Double.class.getClassLoader());
        this.SKUList = in.createTypedArrayList(SKUData.CREATOR);
        this.ShippingTypeDef = in.readInt();
        this.ShippingTypeDefDesc = in.readString();
        this.ShippingDate = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.ShippingEndDate = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.TemperatureTypeDef = in.readString();
        this.Length = in.readInt();
        this.Width = in.readInt();
        this.Height = in.readInt();
        this.Weight = in.readInt();
        this.ShippingWaitingDays = in.readString();
        this.OrderFrequencySelectionDesc = in.readString();
        this.SaleProductId = in.readInt();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparceling, and newArray serves
     * typed array creation.
     */
    public static final Parcelable.Creator<SalePageMajor> CREATOR = new Parcelable.Creator<SalePageMajor>() {
        @Override
        public SalePageMajor createFromParcel(Parcel source) {
            return new SalePageMajor(source);
        }

        @Override
        public SalePageMajor[] newArray(int size) {
            return new SalePageMajor[size];
        }
    };
}
