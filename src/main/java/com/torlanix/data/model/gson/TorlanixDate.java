/*
 * Immutable date pair of epoch-millisecond text and UTC offset, both set once in a constructor and
 * passed between Android components as a Parcelable. The Parcel constructor reads the two strings
 * in the same order writeToParcel writes them, time first.
 */
package com.torlanix.data.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A server date: milliseconds since the epoch (as the server's text) and the server's UTC offset
 * such as "+08:00". Read and written by TorlaNixDateDeserializer/TorlaNixDateSerializer.
 */
public class TorlanixDate implements Parcelable {

    private final String time;
    private final String timezone;

    public TorlanixDate(String time, String timezone) {
        this.time = time;
        this.timezone = timezone;
    }

    /** The milliseconds since the epoch, as text. */
    public String getTime() {
        return time;
    }

    /**
     * Parses the stored text on every call, so "1500000000000" gives 1500000000000L; text that is
     * null or not a whole number throws NumberFormatException.
     */
    public long getTimeLong() {
        return Long.parseLong(time);
    }

    /** The offset such as "+08:00" (empty for UTC), to append to "GMT". */
    public String getTimezone() {
        return timezone;
    }

    protected TorlanixDate(Parcel in) {
        this.time = in.readString();
        this.timezone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(timezone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TorlanixDate> CREATOR = new Creator<TorlanixDate>() {
        @Override
        public TorlanixDate createFromParcel(Parcel source) {
            return new TorlanixDate(source);
        }

        @Override
        public TorlanixDate[] newArray(int size) {
            return new TorlanixDate[size];
        }
    };
}
