/*
 * Carries one template item between Android components by flattening its fields into a Parcel and
 * rebuilding them through CREATOR. A Parcel holds no field names, so writeToParcel and the Parcel
 * constructor must handle the same five fields in the same order: Title, Link, Order, PicturePath,
 * TargetInfo. The nested PicturePath follows the same pattern for its single URL string.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of a layout template (banner, picture, link): its title, picture, link, order and target.
 */
public class LayoutTemplateData implements Parcelable {
    public String Title;
    public String Link;
    public int Order;
    public PicturePath PicturePath;
    public LayoutTargetInfo TargetInfo;

    public LayoutTemplateData() {
    }

    protected LayoutTemplateData(Parcel in) {
        this.Title = in.readString();
        this.Link = in.readString();
        this.Order = in.readInt();
        // readValue reads the type tag that writeValue stored and uses the given class loader to
        // find the class's CREATOR; a null written on the other side comes back as null.
        this.PicturePath = (PicturePath) in.readValue(LayoutTemplateData.class.getClassLoader());
        this.TargetInfo = (LayoutTargetInfo) in.readValue(LayoutTemplateData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeString(this.Link);
        dest.writeInt(this.Order);
        dest.writeValue(this.PicturePath);
        // Adding a field here needs a matching read at the same position in the Parcel
        // constructor, or every later read shifts onto the wrong bytes.
        dest.writeValue(this.TargetInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LayoutTemplateData> CREATOR = new Creator<LayoutTemplateData>() {
        @Override
        public LayoutTemplateData createFromParcel(Parcel source) {
            return new LayoutTemplateData(source);
        }

        @Override
        public LayoutTemplateData[] newArray(int size) {
            return new LayoutTemplateData[size];
        }
    };

    /**
     * The picture of a template item.
     */
    public static class PicturePath implements Parcelable {
        public String FullUrl;

        public PicturePath() {
        }

        protected PicturePath(Parcel in) {
            this.FullUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.FullUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PicturePath> CREATOR = new Creator<PicturePath>() {
            @Override
            public PicturePath createFromParcel(Parcel source) {
                return new PicturePath(source);
            }

            @Override
            public PicturePath[] newArray(int size) {
                return new PicturePath[size];
            }
        };
    }
}
