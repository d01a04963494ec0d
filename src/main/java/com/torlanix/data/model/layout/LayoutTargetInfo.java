/*
 * Three public string fields naming a target, passed between Android components as a Parcelable.
 * The Parcel constructor reads TargetType, TargetId and TargetProperty in the same order
 * writeToParcel writes them; reordering either side alone would swap the values on arrival.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a layout template item opens: a target type and id, and its list properties.
 */
public class LayoutTargetInfo implements Parcelable {
    public String TargetType;
    public String TargetId;
    public String TargetProperty;

    public LayoutTargetInfo() {
    }

    protected LayoutTargetInfo(Parcel in) {
        this.TargetType = in.readString();
        this.TargetId = in.readString();
        this.TargetProperty = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TargetType);
        dest.writeString(this.TargetId);
        dest.writeString(this.TargetProperty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<LayoutTargetInfo> CREATOR = new Creator<LayoutTargetInfo>() {
        @Override
        public LayoutTargetInfo createFromParcel(Parcel source) {
            return new LayoutTargetInfo(source);
        }

        @Override
        public LayoutTargetInfo[] newArray(int size) {
            return new LayoutTargetInfo[size];
        }
    };
}
