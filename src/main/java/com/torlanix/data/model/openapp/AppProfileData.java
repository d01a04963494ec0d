/*
 * Holds app-wide profile settings read from the JSON keys in the SerializedName annotations,
 * exposes most of them through getters, and passes them between components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the five fields in the same order, and both must
 * be changed together.
 */
package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppProfileData implements Parcelable {

    /**
     * This nested Parcelable is written with writeParcelable, so it may be null and is rebuilt
     * using its own class loader.
     */
    @SerializedName("BranchMetricsService")
    private BranchMetricsService mBranchMetricsService;
    @SerializedName("CDNDomain")
    private String mCDNDomain;
    /**
     * The JSON key differs from the field and getter names, so a field can be renamed safely as
     * long as the annotation string still matches the key in the JSON.
     */
    @SerializedName("OfficialShopAvailable")
    private boolean mIsOfficialUrlAvailable;

    @SerializedName("OfficialShopDomain")
    private String mOfficialUrl;

    @SerializedName("IsFBFanPageWebView")
    private boolean mIsFBFanPageWebView;

    public AppProfileData() {
    }

    public String getCDNDomain() {
        return mCDNDomain;
    }

    public boolean isOfficialUrlAvailable() {
        return mIsOfficialUrlAvailable;
    }

    public String getOfficialUrl() {
        return mOfficialUrl;
    }

    public boolean isFBFanPageWebView() {
        return mIsFBFanPageWebView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mBranchMetricsService, flags);
        dest.writeString(this.mCDNDomain);
        // Each boolean is written as one byte, 1 for true and 0 for false, and the reader treats
        // any nonzero byte as true.
        dest.writeByte(this.mIsOfficialUrlAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(this.mOfficialUrl);
        dest.writeByte(this.mIsFBFanPageWebView ? (byte) 1 : (byte) 0);
    }

    protected AppProfileData(Parcel in) {
        this.mBranchMetricsService = in.readParcelable(BranchMetricsService.class.getClassLoader());
        this.mCDNDomain = in.readString();
        this.mIsOfficialUrlAvailable = in.readByte() != 0;
        this.mOfficialUrl = in.readString();
        this.mIsFBFanPageWebView = in.readByte() != 0;
    }

    public static final Creator<AppProfileData> CREATOR = new Creator<AppProfileData>() {
        @Override
        public AppProfileData createFromParcel(Parcel source) {
            return new AppProfileData(source);
        }

        @Override
        public AppProfileData[] newArray(int size) {
            return new AppProfileData[size];
        }
    };
}
