package com.torlanix.module.facebook.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FBSubPhoto implements Parcelable {
    List<FBPhotoData> data;


    public List<FBPhotoData> getData() {
        return data;
    }


    public static final Creator<FBPhotos> CREATOR = new Creator<FBPhotos>() {
        @Override
        public FBPhotos createFromParcel(Parcel in) {
            return new FBPhotos(in);
        }


        @Override
        public FBPhotos[] newArray(int size) {
            return new FBPhotos[size];
        }
    };


    /**
     * Writes a flag byte before the list, 0 for null and 1 for present, so a reader must consume
     * that byte first to tell a null list from an empty one.
     */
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
