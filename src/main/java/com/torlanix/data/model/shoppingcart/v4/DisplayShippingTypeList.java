/*
 * Represents one shipping area with its profile code, total fee, recommendation flag, name, area
 * id and the delivery options offered in it. Gson fills it from JSON, and setters let code change
 * the profile, fee, flag and options afterwards. The object is flattened to and rebuilt from an
 * Android Parcel, with each DeliveryTypeList handled through its own CREATOR.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DisplayShippingTypeList implements Parcelable {
    public static final Parcelable.Creator<DisplayShippingTypeList> CREATOR = new Parcelable.Creator<DisplayShippingTypeList>() {
        public DisplayShippingTypeList createFromParcel(Parcel source) {
            return new DisplayShippingTypeList(source);
        }

        public DisplayShippingTypeList[] newArray(int size) {
            return new DisplayShippingTypeList[size];
        }
    };
    @SerializedName("ShippingProfileTypeDef")
    @Expose
    private String ShippingProfileTypeDef;
    /**
     * This is boxed, so it is null when absent from JSON. writeValue keeps that null through the
     * parcel.
     */
    @SerializedName("TotalFee")
    @Expose
    private Double TotalFee;
    @SerializedName("IsRecommand")
    @Expose
    private Boolean IsRecommand;
    /**
     * Initialized empty, so a payload that omits DeliveryTypeList yields an empty list.
     * setDeliveryTypeLists replaces the list reference rather than its contents.
     */
    @SerializedName("DeliveryTypeList")
    @Expose
    private List<DeliveryTypeList> mDeliveryTypeLists = new ArrayList<DeliveryTypeList>();
    /**
     * 物流區域名稱
     */
    @SerializedName("Name")
    @Expose
    private String mName;

    @SerializedName("ShippingAreaId")
    @Expose
    private String mShippingAreaId;

    public DisplayShippingTypeList() {
    }

    /**
     * Reads in the same order as writeToParcel writes. createTypedArrayList uses
     * DeliveryTypeList.CREATOR, so each option is rebuilt by the DeliveryTypeList Parcel
     * constructor.
     */
    protected DisplayShippingTypeList(Parcel in) {
        this.ShippingProfileTypeDef = in.readString();
        this.TotalFee = (Double) in.readValue(Double.class.getClassLoader());
        this.IsRecommand = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mDeliveryTypeLists = in.createTypedArrayList(DeliveryTypeList.CREATOR);
        this.mName = in.readString();
        this.mShippingAreaId = in.readString();
    }

    public String getShippingProfileTypeDef() {
        return ShippingProfileTypeDef;
    }

    public void setShippingProfileTypeDef(String shippingProfileTypeDef) {
        this.ShippingProfileTypeDef = shippingProfileTypeDef;
    }

    public Double getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(Double totalFee) {
        this.TotalFee = totalFee;
    }

    public Boolean getIsRecommand() {
        return IsRecommand;
    }

    public void setIsRecommand(Boolean recommand) {
        this.IsRecommand = recommand;
    }

    /**
     * Returns the held list itself. Changes made through it, such as calling setIsSelected on an
     * entry, show up in this object and in what it later writes to a Parcel.
     */
    public List<DeliveryTypeList> getDeliveryTypeLists() {
        return mDeliveryTypeLists;
    }

    public void setDeliveryTypeLists(List<DeliveryTypeList> mDeliveryTypeLists) {
        this.mDeliveryTypeLists = mDeliveryTypeLists;
    }

    public String getName() {
        return mName;
    }

    public String getShippingAreaId() {
        return mShippingAreaId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ShippingProfileTypeDef);
        dest.writeValue(this.TotalFee);
        dest.writeValue(this.IsRecommand);
        dest.writeTypedList(this.mDeliveryTypeLists);
        dest.writeString(this.mName);
        dest.writeString(this.mShippingAreaId);
    }
}
