/*
 * Holds one location record, with name, address, phone, coordinates and hours. Gson fills it from
 * the JSON keys given in the SerializedName annotations, and it moves between Android components
 * as a Parcelable. Reads go through plain getters, and only mType has a setter. writeToParcel and
 * the Parcel constructor walk every field in one fixed order, so the two must stay in step.
 * Adding, removing or reordering a field on one side only shifts every later read onto the wrong
 * value or type. Fields that have no getter are still carried through the parcel, so a copy keeps
 * the whole record.
 */
package com.torlanix.data.model.newo2o;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationListDataList implements Parcelable {

    @SuppressWarnings("unused")
    @SerializedName("Gallery")
    private String mGallery;

    @SerializedName("WeekendTime")
    private String mWeekendTime;

    @SerializedName("Status")
    private String mStatus;

    /**
     * Numeric JSON values land in int fields, and a key missing from the JSON leaves the int at 0,
     * so a real 0 cannot be told apart from an absent value.
     */
    @SerializedName("ZipCode")
    private int mZipCode;

    @SerializedName("Wifi")
    private int mWifi;

    @SuppressWarnings("unused")
    @SerializedName("StartDateTime")
    private String mStartDateTime;

    /**
     * Coordinates are kept as strings exactly as received, so any numeric use needs parsing by the
     * caller.
     */
    @SerializedName("Latitude")
    private String mLatitude;

    @SerializedName("Mobile")
    private String mMobile;

    @SerializedName("Parking")
    private int mParking;

    @SerializedName("Tel")
    private String mTel;

    @SerializedName("ImageUrl")
    private String mImageUrl;

    @SuppressWarnings("unused")
    @SerializedName("Sequence")
    private int mSequence;

    @SuppressWarnings("unused")
    @SerializedName("Uuid")
    private String mUuid;

    @SerializedName("CityName")
    private String mCityName;

    @SerializedName("Longitude")
    private String mLongitude;

    @SuppressWarnings("unused")
    @SerializedName("GalleryCount")
    private String mGalleryCount;

    @SerializedName("Domestic")
    private int mDomestic;

    @SuppressWarnings("unused")
    @SerializedName("CityId")
    private int mCityId;

    @SuppressWarnings("unused")
    @SerializedName("ShopId")
    private int mShopId;

    @SuppressWarnings("unused")
    @SerializedName("Id")
    private int mId;

    @SerializedName("AreaName")
    private String mAreaName;

    @SuppressWarnings("unused")
    @SerializedName("EndDateTime")
    private String mEndDateTime;

    @SerializedName("OperationTime")
    private String mOperationTime;

    @SerializedName("CreditCard")
    private int mCreditCard;

    @SuppressWarnings("unused")
    @SerializedName("TelPrepend")
    private String mTelPrepend;

    @SerializedName("Address")
    private String mAddress;

    @SuppressWarnings("unused")
    @SerializedName("NormalTime")
    private String mNormalTime;

    /**
     * The list is written with writeStringList and read with createStringArrayList, so a null list
     * comes back null, not empty.
     */
    @SerializedName("GalleryList")
    private ArrayList<String> mGalleryLists;

    @SuppressWarnings("unused")
    @SerializedName("Remark")
    private String mRemark;

    @SerializedName("Name")
    private String mName;

    @SuppressWarnings("unused")
    @SerializedName("AreaId")
    private int mAreaId;

    @SerializedName("Introduction")
    private String mIntroduction;

    @SerializedName("Distance")
    private String mDistance;

    /**
     * The field is boxed with no initializer, so a key absent from the JSON leaves it null, giving
     * true, false or unknown.
     */
    @SuppressWarnings("unused")
    @SerializedName("IsAvailableLocationPickup")
    private Boolean mIsAvailableLocationPickup;

    /**
     * Unlike the pickup flag, this field starts at false, which survives when the JSON omits the
     * key because Gson builds the object through the public no-arg constructor.
     */
    @SuppressWarnings("unused")
    @SerializedName("AcceptTravelCard")
    private Boolean mIsAcceptTravelCard = false;

    /**
     * This field has no SerializedName key. Here it is set only by setType and the Parcel
     * constructor, and it is the last int in the parcel.
     */
    private int mType;

    /**
     * This can return null, because the field is boxed and has no default.
     */
    public Boolean getIsAvailableLocationPickup() { return mIsAvailableLocationPickup; }

    public String getWeekendTime() {
        return mWeekendTime;
    }

    public int getWifi() {
        return mWifi;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getMobile() {
        return mMobile;
    }

    public int getParking() {
        return mParking;
    }

    public String getTel() {
        return mTel;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public int getDomestic() {
        return mDomestic;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public String getOperationTime() {
        return mOperationTime;
    }

    public int getCreditCard() {
        return mCreditCard;
    }

    public String getTelPrepend() {
        return mTelPrepend;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getNormalTime() {
        return mNormalTime;
    }

    /**
     * This returns the stored list itself, so a caller that changes it changes this object.
     */
    public ArrayList<String> getGalleryLists() {
        return mGalleryLists;
    }

    public String getRemark() {
        return mRemark;
    }

    public String getName() {
        return mName;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public String getDistance() {
        return mDistance;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field.
     */
    public void setType(int mType) {
        this.mType = mType;
    }

    public int getType() {
        return mType;
    }

    /**
     * This returns Boolean rather than boolean, so a caller that unboxes it must allow for null.
     */
    public Boolean isAcceptTravelCard() {
        return mIsAcceptTravelCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these calls is the wire format, so each write must match the read at the same
     * position in the Parcel constructor. For example, the sixth write, mStartDateTime as a
     * string, pairs with the sixth read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mGallery);
        parcel.writeString(this.mWeekendTime);
        parcel.writeString(this.mStatus);
        parcel.writeInt(this.mZipCode);
        parcel.writeInt(this.mWifi);
        parcel.writeString(this.mStartDateTime);
        parcel.writeString(this.mLatitude);
        parcel.writeString(this.mMobile);
        parcel.writeInt(this.mParking);
        parcel.writeString(this.mTel);
        parcel.writeString(this.mImageUrl);
        parcel.writeInt(this.mSequence);
        parcel.writeString(this.mUuid);
        parcel.writeString(this.mCityName);
        parcel.writeString(this.mLongitude);
        parcel.writeString(this.mGalleryCount);
        parcel.writeInt(this.mDomestic);
        parcel.writeInt(this.mCityId);
        parcel.writeInt(this.mShopId);
        parcel.writeInt(this.mId);
        parcel.writeString(this.mAreaName);
        parcel.writeString(this.mEndDateTime);
        parcel.writeString(this.mOperationTime);
        parcel.writeInt(this.mCreditCard);
        parcel.writeString(this.mTelPrepend);
        parcel.writeString(this.mAddress);
        parcel.writeString(this.mNormalTime);
        parcel.writeStringList(this.mGalleryLists);
        parcel.writeString(this.mRemark);
        parcel.writeString(this.mName);
        parcel.writeInt(this.mAreaId);
        parcel.writeString(this.mIntroduction);
        parcel.writeString(this.mDistance);
        // writeValue tags each Boolean with its type, so a null goes out as null and readValue
        // returns null rather than false.
        parcel.writeValue(this.mIsAvailableLocationPickup);
        parcel.writeValue(this.mIsAcceptTravelCard);
        parcel.writeInt(this.mType);
    }

    public LocationListDataList() {
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them,
     * and it is reached through CREATOR.
     */
    protected LocationListDataList(Parcel in) {
        this.mGallery = in.readString();
        this.mWeekendTime = in.readString();
        this.mStatus = in.readString();
        this.mZipCode = in.readInt();
        this.mWifi = in.readInt();
        this.mStartDateTime = in.readString();
        this.mLatitude = in.readString();
        this.mMobile = in.readString();
        this.mParking = in.readInt();
        this.mTel = in.readString();
        this.mImageUrl = in.readString();
        this.mSequence = in.readInt();
        this.mUuid = in.readString();
        this.mCityName = in.readString();
        this.mLongitude = in.readString();
        this.mGalleryCount = in.readString();
        this.mDomestic = in.readInt();
        this.mCityId = in.readInt();
        this.mShopId = in.readInt();
        this.mId = in.readInt();
        this.mAreaName = in.readString();
        this.mEndDateTime = in.readString();
        this.mOperationTime = in.readString();
        this.mCreditCard = in.readInt();
        this.mTelPrepend = in.readString();
        this.mAddress = in.readString();
        this.mNormalTime = in.readString();
        this.mGalleryLists = in.createStringArrayList();
        this.mRemark = in.readString();
        this.mName = in.readString();
        this.mAreaId = in.readInt();
        this.mIntroduction = in.readString();
        this.mDistance = in.readString();
        // The cast is needed because readValue returns Object, and the Boolean class loader is
        // enough for a boxed primitive.
        this.mIsAvailableLocationPickup = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mIsAcceptTravelCard = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mType = in.readInt();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild instances from a
     * Parcel and to allocate typed arrays, so the name must not change.
     */
    public static final Parcelable.Creator<LocationListDataList> CREATOR = new Parcelable.Creator<LocationListDataList>() {
        @Override
        public LocationListDataList createFromParcel(Parcel source) {
            return new LocationListDataList(source);
        }

        @Override
        public LocationListDataList[] newArray(int size) {
            return new LocationListDataList[size];
        }
    };
}
