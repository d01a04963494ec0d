/*
 * Describes one exchangeable gift and lets it travel between Android components as a Parcelable.
 * The Parcel constructor reads the five fields in the exact order writeToParcel writes them, and
 * CREATOR is the static field Android looks up to rebuild instances.
 */
package com.torlanix.data.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift to exchange for reward points: name, picture, points and its barcode.
 */
public class RewardPointGiftList implements Parcelable {
    private String Name;
    private String ImageUrl;
    private int Point;
    private String BarCode;
    private String BarCodeTypeDef;

    public String getName() {
        return Name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getPoint() {
        return Point;
    }

    public String getBarCode() {
        return BarCode;
    }

    public String getBarCodeTypeDef() {
        return BarCodeTypeDef;
    }

    public RewardPointGiftList() {
    }

    /**
     * Reading must follow the write order of name, image URL, points, barcode and barcode type;
     * adding a field means changing both methods at the same position.
     */
    protected RewardPointGiftList(Parcel in) {
        this.Name = in.readString();
        this.ImageUrl = in.readString();
        this.Point = in.readInt();
        this.BarCode = in.readString();
        this.BarCodeTypeDef = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.ImageUrl);
        dest.writeInt(this.Point);
        dest.writeString(this.BarCode);
        dest.writeString(this.BarCodeTypeDef);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    public static final Creator<RewardPointGiftList> CREATOR = new Creator<RewardPointGiftList>() {
        @Override
        public RewardPointGiftList createFromParcel(Parcel source) {
            return new RewardPointGiftList(source);
        }

        @Override
        public RewardPointGiftList[] newArray(int size) {
            return new RewardPointGiftList[size];
        }
    };
}
