/*
 * Holds a named on/off setting that is readable through two getters. It round-trips through an
 * Android Parcel: the Parcel constructor reads the name and flag back in the order writeToParcel
 * writes them, and CREATOR exposes that constructor to the platform.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberzoneSettingList implements Parcelable {
    private String Name;
    private boolean IsEnable;

    public String getName() {
        return Name;
    }
    public boolean isEnable() {
        return IsEnable;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.IsEnable ? (byte) 1 : (byte) 0);
    }

    protected MemberzoneSettingList(Parcel in) {
        this.Name = in.readString();
        // Any nonzero byte reads back as true.
        this.IsEnable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MemberzoneSettingList> CREATOR = new Parcelable.Creator<MemberzoneSettingList>() {
        @Override
        public MemberzoneSettingList createFromParcel(Parcel source) {
            return new MemberzoneSettingList(source);
        }

        @Override
        public MemberzoneSettingList[] newArray(int size) {
            return new MemberzoneSettingList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
