/*
 * Describes one field of a member profile form as received in JSON: display name, hint, read-only,
 * required, in-use and bound flags, a nested display setting, the current value, and the column
 * name and data type. Gson fills the private fields through the SerializedName keys. The setters
 * let callers change the name, display and value. The Parcelable methods carry the whole item
 * between Android components, and the nested TYPE enum maps each constant to a fixed string
 * returned by toString.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipMemberItemCommon implements Parcelable {

    /**
     * The field names carry an m prefix, so SerializedName is what binds them to the JSON keys;
     * without an annotation Gson would look for the prefixed field name instead.
     */
    @SerializedName("CustomName")
    private String mCustomName;

    @SerializedName("ColumnHint")
    private String mColumnHint;

    @SerializedName("IsReadOnly")
    private boolean mIsReadOnly;

    @SerializedName("Display")
    private VipKeyInDisplay mVipKeyInDisplay;

    @SerializedName("IsRequire")
    private boolean mIsRequire;

    @SerializedName("IsUsing")
    private boolean mIsUsing;

    @SerializedName("Value")
    private String mValue;

    @SerializedName("IsBound")
    private boolean mIsBound;

    @SerializedName("ColumnName")
    private String mColumnName;

    /**
     * The JSON key is ColumnDataType, while the field and getter use ColumnType.
     */
    @SerializedName("ColumnDataType")
    private String mColumnType;

    public VipMemberItemCommon() {
    }

    public void setCustomName(String customName) {
        mCustomName = customName;
    }

    public String getCustomName() {
        return mCustomName;
    }

    public String getColumnHint() {
        return mColumnHint;
    }

    /**
     * The boolean getters keep an isIs prefix, for example isIsReadOnly for the IsReadOnly key.
     */
    public boolean isIsReadOnly() {
        return mIsReadOnly;
    }

    public void setDisplay(VipKeyInDisplay display) {
        mVipKeyInDisplay = display;
    }

    public VipKeyInDisplay getDisplay() {
        return mVipKeyInDisplay;
    }

    public boolean isIsRequire() {
        return mIsRequire;
    }

    public boolean isIsUsing() {
        return mIsUsing;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public boolean isIsBound() {
        return mIsBound;
    }

    public String getColumnName() {
        return mColumnName;
    }

    public String getColumnType() {
        return mColumnType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values are written in declaration order, with each boolean as a byte 1 or 0 and the
        // display object through writeParcelable; the Parcel constructor must read the same ten
        // values in the same order.
        dest.writeString(this.mCustomName);
        dest.writeString(this.mColumnHint);
        dest.writeByte(this.mIsReadOnly ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mVipKeyInDisplay, flags);
        dest.writeByte(this.mIsRequire ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsUsing ? (byte) 1 : (byte) 0);
        dest.writeString(this.mValue);
        dest.writeByte(this.mIsBound ? (byte) 1 : (byte) 0);
        dest.writeString(this.mColumnName);
        dest.writeString(this.mColumnType);
    }

    protected VipMemberItemCommon(Parcel in) {
        this.mCustomName = in.readString();
        this.mColumnHint = in.readString();
        this.mIsReadOnly = in.readByte() != 0;
        // The nested display is looked up with VipKeyInDisplay's class loader; a display written
        // as null comes back null.
        this.mVipKeyInDisplay = in.readParcelable(com.torlanix.data.model.memberzone.VipKeyInDisplay.class.getClassLoader());
        this.mIsRequire = in.readByte() != 0;
        this.mIsUsing = in.readByte() != 0;
        this.mValue = in.readString();
        this.mIsBound = in.readByte() != 0;
        this.mColumnName = in.readString();
        this.mColumnType = in.readString();
    }

    public static final Parcelable.Creator<VipMemberItemCommon> CREATOR = new Parcelable.Creator<VipMemberItemCommon>() {
        @Override
        public VipMemberItemCommon createFromParcel(Parcel source) {
            return new VipMemberItemCommon(source);
        }

        @Override
        public VipMemberItemCommon[] newArray(int size) {
            return new VipMemberItemCommon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each constant wraps a fixed string, and toString returns that string rather than the
     * constant name. For example, PASSWORD.toString() is "OuterPassword" while name() is
     * "PASSWORD", and ADDRESS_CITY.toString() is "LocationState".
     */
    public enum TYPE {
        CUSTOM("Custom"),
        CELLPHONE("CellPhone"),
        EMAIL("Email"),
        PASSWORD("OuterPassword"),
        BIRTHDAY("Birthday"),
        IDENTITY("IdentityCardId"),
        ADDRESS_CITY("LocationState"),
        ADDRESS_DISTRICT("LocationDistrict"),
        ADDRESS_ZIPCODE("LocationZipCode"),
        COUNTRY_CODE("CountryCode"),
        /**
         * The comma before the semicolon is legal Java and adds no constant.
         */
        LOCAL_PHONE("LocalPhone"),;

        private String type;

        TYPE(String type) {
            this.type = type;
        }

        /**
         * Declaring toString final prevents any constant-specific body from replacing the mapped
         * string.
         */
        @Override
        public final String toString() {
            return type;
        }
    }

}
