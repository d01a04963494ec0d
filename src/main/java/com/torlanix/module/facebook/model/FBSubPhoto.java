/*
 * Parcelable wrapper around a list of photo data entries. writeToParcel writes a one-byte presence
 * flag before the list, and CREATOR reads that flag first, so a null list comes back as null
 * rather than as an empty list. Both sides must read and write in the same order.
 */
package com.torlanix.module.facebook.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FBSubPhoto implements Parcelable {
    List<FBPhotoData> data;


    public List<FBPhotoData> getData() {
        return data;
    }


    public static final Creator<FBSubPhoto> CREATOR = new Creator<FBSubPhoto>() {
        @Override
        public FBSubPhoto createFromParcel(Parcel in) {
            FBSubPhoto photo = new FBSubPhoto();
            // A flag of 0 leaves data null; a flag of 1 means a list written by writeList follows.
            if (in.readByte() == 1) {
                photo.data = new ArrayList<FBPhotoData>();
                in.readList(photo.data, FBPhotoData.class.getClassLoader());
            }
            return photo;
        }


        @Override
        public FBSubPhoto[] newArray(int size) {
            return new FBSubPhoto[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(data);
        }
    }
}
