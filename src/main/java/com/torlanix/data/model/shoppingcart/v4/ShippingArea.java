/*
 * Holds one shipping area's id, name, country name, country code and local flag, with accessors
 * only for id and name. The Parcel layout writes id and isLocal through writeValue, so nulls
 * survive, and the three strings through writeString.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingArea implements Parcelable {

    /**
     * Boxed Long, so a missing id stays null and getId can return null.
     */
    @SerializedName("Id")
    @Expose
    private Long id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    @SerializedName("IsLocal")
    @Expose
    private Boolean isLocal;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.countryName);
        dest.writeString(this.countryCode);
        dest.writeValue(this.isLocal);
    }

    /**
     * Public no-arg constructor that creates an instance with every field null.
     */
    public ShippingArea() {
    }

    /**
     * Reads mirror the write order. Each cast works because readValue returns the Long or Boolean
     * that writeValue wrote, or null.
     */
    protected ShippingArea(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.countryName = in.readString();
        this.countryCode = in.readString();
        this.isLocal = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShippingArea> CREATOR = new Creator<ShippingArea>() {
        @Override
        public ShippingArea createFromParcel(Parcel source) {
            return new ShippingArea(source);
        }

        @Override
        public ShippingArea[] newArray(int size) {
            return new ShippingArea[size];
        }
    };
}
