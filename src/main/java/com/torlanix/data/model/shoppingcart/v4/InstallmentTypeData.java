/*
 * Carries the same installment fields as InstallmentList, under the same JSON keys, for Gson to
 * fill. It copies them into and out of an Android Parcel with an identical layout, so a Parcel
 * written by one of the two classes reads correctly with the other's constructor.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InstallmentTypeData implements Parcelable {
    public static final Parcelable.Creator<InstallmentTypeData> CREATOR = new Parcelable.Creator<InstallmentTypeData>() {
        public InstallmentTypeData createFromParcel(Parcel source) {
            return new InstallmentTypeData(source);
        }

        public InstallmentTypeData[] newArray(int size) {
            return new InstallmentTypeData[size];
        }
    };
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("ShopId")
    @Expose
    private Integer ShopId;
    @SerializedName("InstallmentId")
    @Expose
    private Integer InstallmentId;
    @SerializedName("InstallmentDef")
    @Expose
    private Integer InstallmentDef;
    @SerializedName("HasInterest")
    @Expose
    private Boolean HasInterest;
    @SerializedName("InstallmentRate")
    @Expose
    private Double InstallmentRate;
    @SerializedName("InstallmentAmountLimit")
    @Expose
    private Integer InstallmentAmountLimit;
    /**
     * Defaults to an empty list when JSON omits BankList. An explicit JSON null still leaves it
     * null, and the parcel methods keep that null.
     */
    @SerializedName("BankList")
    @Expose
    private List<String> BankList = new ArrayList<String>();
    /**
     * Because it is primitive, this is 0.0 when absent and never null. That is why it uses
     * writeDouble and readDouble.
     */
    @SerializedName("EachInstallmentPrice")
    @Expose
    private double EachInstallmentPrice;
    @SerializedName("InterestDisplayName")
    @Expose
    private String InterestDisplayName;
    @SerializedName("DisplayName")
    @Expose
    private String DisplayName;

    public InstallmentTypeData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed fields use writeValue so that a null Id or a null rate survives the round trip.
        // Each is read back with readValue and a cast to its type.
        dest.writeValue(this.Id);
        dest.writeValue(this.ShopId);
        dest.writeValue(this.InstallmentId);
        dest.writeValue(this.InstallmentDef);
        dest.writeValue(this.HasInterest);
        dest.writeValue(this.InstallmentRate);
        dest.writeValue(this.InstallmentAmountLimit);
        dest.writeStringList(this.BankList);
        dest.writeDouble(this.EachInstallmentPrice);
        dest.writeString(this.InterestDisplayName);
        dest.writeString(this.DisplayName);
    }

    /**
     * Reads the eleven values in write order. The Strings and the double are read without type
     * tags, so any reordering on one side shifts every later value.
     */
    protected InstallmentTypeData(Parcel in) {
        this.Id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ShopId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.InstallmentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.InstallmentDef = (Integer) in.readValue(Integer.class.getClassLoader());
        this.HasInterest = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.InstallmentRate = (Double) in.readValue(Double.class.getClassLoader());
        this.InstallmentAmountLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.BankList = in.createStringArrayList();
        this.EachInstallmentPrice = in.readDouble();
        this.InterestDisplayName = in.readString();
        this.DisplayName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
