/*
 * A mutable consumption record row that can travel in bundles and intents as a Parcelable.
 */
package com.torlanix.memberzone.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the member's consumption record: a title and value, its kind (a ConsumeInfoType
 * name), and for online rows the period limit text, for store rows whether the store detail can
 * be opened.
 */
public final class MemberConsumeInfo implements Parcelable {

    public String title;
    public String value;
    public String type;
    public String limitDate;
    public boolean showPoints;
    public boolean isLocationVip;

    public MemberConsumeInfo() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them. Changing one order without the
     * other would mix up the fields.
     */
    private MemberConsumeInfo(Parcel in) {
        title = in.readString();
        value = in.readString();
        type = in.readString();
        limitDate = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false.
        showPoints = in.readByte() != 0;
        isLocationVip = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
        dest.writeString(type);
        dest.writeString(limitDate);
        dest.writeByte(showPoints ? (byte) 1 : (byte) 0);
        dest.writeByte(isLocationVip ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel to rebuild single rows and arrays of rows.
     */
    public static final Creator<MemberConsumeInfo> CREATOR = new Creator<MemberConsumeInfo>() {
        @Override
        public MemberConsumeInfo createFromParcel(Parcel source) {
            return new MemberConsumeInfo(source);
        }

        @Override
        public MemberConsumeInfo[] newArray(int size) {
            return new MemberConsumeInfo[size];
        }
    };
}
