/*
 * A post's list of attachments that can be parcelled. The flag byte written before the list lets a
 * null list come back as null instead of as an empty list.
 */
package com.torlanix.module.facebook.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of a post as the Graph API returns them.
 */
public class FBPhotos implements Parcelable {

    List<FBPhotoData> data;

    public List<FBPhotoData> getData() {
        return data;
    }

    /**
     * Reads the list the way FBSubPhoto and this class write it: a flag byte (0 for null, 1 for a list)
     * and then the list.
     */
    protected FBPhotos(Parcel in) {
        if (in.readByte() == 1) {
            data = new ArrayList<>();
            // readList appends into the list passed in, so the list must be created first. Each
            // element is rebuilt through FBPhotoData's creator, found with that class loader.
            in.readList(data, FBPhotoData.class.getClassLoader());
        }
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
            // Each FBPhotoData is written as a Parcelable, which is the form readList in the
            // constructor reads back.
            dest.writeList(data);
        }
    }
}
