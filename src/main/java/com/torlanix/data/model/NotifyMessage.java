/*
 * Carries a notification message between Android components by writing its fields to a Parcel and
 * rebuilding it through CREATOR. The protected constructor must read in exactly the order
 * writeToParcel writes: Type, Content, the date, TargetType, CustomField1, CustomField2, TraceFR,
 * then the map. Adding a field means inserting it at the same position in both methods, or every
 * later field shifts. Strings may be null, and writeValue also handles a null date or map.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.HashMap;

/**
 * A push or notification center message: its text, type, time and what it opens (target type and custom fields).
 */
public class NotifyMessage implements Parcelable {
    public String Type;
    public String Content;
    public TorlanixDate DateTime;
    public String TargetType;
    public String CustomField1;
    public String CustomField2;
    public String TraceFR;
    public HashMap<String, String> Cbd;

    public NotifyMessage() {
    }

    protected NotifyMessage(Parcel in) {
        this.Type = in.readString();
        this.Content = in.readString();
        // readValue needs a class loader to find the date's class when reading it back; this
        // class's loader is used.
        this.DateTime = (TorlanixDate) in.readValue(NotifyMessage.class.getClassLoader());
        this.TargetType = in.readString();
        this.CustomField1 = in.readString();
        this.CustomField2 = in.readString();
        this.TraceFR = in.readString();
        // writeValue stores a Map as key/value pairs, and readValue returns it as a HashMap, so
        // this unchecked cast holds for what writeToParcel wrote.
        this.Cbd = (HashMap<String, String>) in.readValue(NotifyMessage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Type);
        dest.writeString(this.Content);
        dest.writeValue(this.DateTime);
        dest.writeString(this.TargetType);
        dest.writeString(this.CustomField1);
        dest.writeString(this.CustomField2);
        dest.writeString(this.TraceFR);
        dest.writeValue(this.Cbd);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel source) {
            return new NotifyMessage(source);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };
}
