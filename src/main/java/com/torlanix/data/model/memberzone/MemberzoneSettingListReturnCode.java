/*
 * Wraps a reply made of a return code, a list of settings and a message, and parcels it with the
 * list nested inside. writeToParcel and the Parcel constructor must keep the same order: code,
 * list, message.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MemberzoneSettingListReturnCode implements Parcelable {

    private String ReturnCode;
    /**
     * Only ReturnCode and Data have getters, while Message is still carried through parceling.
     */
    private ArrayList<MemberzoneSettingList> Data;
    private String Message;

    public String getReturnCode() {
        return ReturnCode;
    }
    public ArrayList<MemberzoneSettingList> getData() {
        return Data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        // writeTypedList writes the element count and then each element's fields, without class
        // names; a null list is written as a count of -1.
        dest.writeTypedList(this.Data);
        dest.writeString(this.Message);
    }

    protected MemberzoneSettingListReturnCode(Parcel in) {
        this.ReturnCode = in.readString();
        // The list is rebuilt with MemberzoneSettingList.CREATOR, so its elements must be the type
        // that was written. A count of -1 yields a null list.
        this.Data = in.createTypedArrayList(MemberzoneSettingList.CREATOR);
        this.Message = in.readString();
    }

    public static final Parcelable.Creator<MemberzoneSettingListReturnCode> CREATOR = new Parcelable.Creator<MemberzoneSettingListReturnCode>() {
        @Override
        public MemberzoneSettingListReturnCode createFromParcel(Parcel source) {
            return new MemberzoneSettingListReturnCode(source);
        }

        @Override
        public MemberzoneSettingListReturnCode[] newArray(int size) {
            return new MemberzoneSettingListReturnCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
