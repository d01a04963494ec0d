/*
 * Holds the return code and the introduction entity of the shop introduction call, and lets
 * Android pass it between components as a Parcelable; the no-argument constructor leaves both
 * fields null.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response of the shop introduction call.
 */
public class ShopIntroduction implements Parcelable {
    public String ReturnCode;
    public ShopIntroduceEntity ShopIntroduceEntity;

    public ShopIntroduction() {
    }

    /**
     * Reads in the same order writeToParcel writes, the string first and then the entity, so
     * swapping either side would mix the fields; readValue rebuilds the entity with this class's
     * loader.
     */
    protected ShopIntroduction(Parcel in) {
        this.ReturnCode = in.readString();
        this.ShopIntroduceEntity = (ShopIntroduceEntity) in.readValue(ShopIntroduction.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        dest.writeValue(this.ShopIntroduceEntity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopIntroduction> CREATOR = new Creator<ShopIntroduction>() {
        @Override
        public ShopIntroduction createFromParcel(Parcel source) {
            return new ShopIntroduction(source);
        }

        @Override
        public ShopIntroduction[] newArray(int size) {
            return new ShopIntroduction[size];
        }
    };
}
