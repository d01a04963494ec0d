/*
 * A value and its display text for one drop-down entry, parcelled as two strings in the order
 * Value, then Desc.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a drop-down member form field: the value sent and the text shown.
 */
public class VipKeyInDropDownEntity implements Parcelable {
    private String Value;
    private String Desc;

    /**
     * Builds an entry in code, for example value "1" with text "Option one".
     */
    public VipKeyInDropDownEntity(String value, String desc) {
        this.Value = value;
        this.Desc = desc;
    }

    public String getValue() {
        return Value;
    }

    public String getDesc() {
        return Desc;
    }

    public VipKeyInDropDownEntity() {
    }

    protected VipKeyInDropDownEntity(Parcel in) {
        this.Value = in.readString();
        // Read in the same order that writeToParcel writes them; swapping these two lines would
        // put the shown text into Value and the sent value into Desc.
        this.Desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Value);
        dest.writeString(this.Desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipKeyInDropDownEntity> CREATOR = new Creator<VipKeyInDropDownEntity>() {
        @Override
        public VipKeyInDropDownEntity createFromParcel(Parcel source) {
            return new VipKeyInDropDownEntity(source);
        }

        @Override
        public VipKeyInDropDownEntity[] newArray(int size) {
            return new VipKeyInDropDownEntity[size];
        }
    };
}
