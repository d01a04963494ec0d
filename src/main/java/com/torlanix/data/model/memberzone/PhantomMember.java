/*
 * Holds a reply with a return code, a boolean result and a message as public fields, and parcels
 * them. Unlike the declaration order, the flag is written and read first, then the code, then the
 * message.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

public class PhantomMember implements Parcelable {

    public String ReturnCode;
    public boolean Data;
    public String Message;

    public PhantomMember() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0.
        dest.writeByte(this.Data ? (byte) 1 : (byte) 0);
        dest.writeString(this.ReturnCode);
        dest.writeString(this.Message);
    }

    protected PhantomMember(Parcel in) {
        // Any nonzero byte reads back as true; the two strings follow in the order they were
        // written.
        this.Data = in.readByte() != 0;
        this.ReturnCode = in.readString();
        this.Message = in.readString();
    }

    public static final Parcelable.Creator<PhantomMember> CREATOR = new Parcelable.Creator<PhantomMember>() {
        @Override
        public PhantomMember createFromParcel(Parcel source) {
            return new PhantomMember(source);
        }

        @Override
        public PhantomMember[] newArray(int size) {
            return new PhantomMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
