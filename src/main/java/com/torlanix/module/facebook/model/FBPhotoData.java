/*
 * Post attachment that Gson fills and that can also be parcelled between Android components.
 * writeToParcel and the Parcel constructor share one field order: an image flag byte, then src,
 * width and height when the flag is 1, then target, type and url. After a round trip, media and
 * image are new objects that hold only the image fields.
 */
package com.torlanix.module.facebook.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One attachment of a post (Graph API attachments entry): its image, its target and, for an album
 * post, the attachments inside it.
 */
public class FBPhotoData implements Parcelable {

    /** The attachment's media. */
    public static class Media {
        /**
         * Package-private, so the enclosing class's Parcel constructor assigns it directly.
         */
        Image image;

        public Image getImage() {
            return image;
        }
    }

    /** An image with its size in pixels. */
    public static class Image {
        String src;
        int width;
        int height;

        public String getSrc() {
            return src;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    Media media;
    FBTarget target;
    String type;
    String url;
    @SerializedName("subattachments")
    FBSubPhoto subAttachment;

    public Media getMedia() {
        return media;
    }

    public FBTarget getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /** The attachments inside an album post; null for a single image. */
    public FBSubPhoto getSubAttachment() {
        return subAttachment;
    }

    /**
     * Reads what writeToParcel wrote. The sub-attachments are not parcelled, so they are null
     * after a round trip.
     */
    protected FBPhotoData(Parcel in) {
        // Flag 1 means writeToParcel found both media and its image. On 0, media stays null, so a
        // media that had no image comes back as a null media.
        if (in.readByte() == 1) {
            media = new Media();
            media.image = new Image();
            media.image.src = in.readString();
            media.image.width = in.readInt();
            media.image.height = in.readInt();
        }
        // target is rebuilt through its own Parcelable creator; a null target was written as null
        // and reads back as null.
        target = in.readParcelable(FBTarget.class.getClassLoader());
        type = in.readString();
        url = in.readString();
    }

    public static final Creator<FBPhotoData> CREATOR = new Creator<FBPhotoData>() {
        @Override
        public FBPhotoData createFromParcel(Parcel in) {
            return new FBPhotoData(in);
        }

        @Override
        public FBPhotoData[] newArray(int size) {
            return new FBPhotoData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are among the parcelled fields, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both checks are needed, because the image's fields are read inside this branch. A media
        // whose image is null is written as absent.
        if (media != null && media.image != null) {
            dest.writeByte((byte) 1);
            dest.writeString(media.image.src);
            dest.writeInt(media.image.width);
            dest.writeInt(media.image.height);
        } else {
            dest.writeByte((byte) 0);
        }
        // The order here must match the constructor's reads exactly, since a Parcel carries no
        // field names.
        dest.writeParcelable(target, flags);
        dest.writeString(type);
        dest.writeString(url);
    }
}
