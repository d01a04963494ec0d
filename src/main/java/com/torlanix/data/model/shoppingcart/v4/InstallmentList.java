/*
 * Holds one installment option with identifiers, an interest flag and rate, an amount limit, bank
 * names, a per-installment price and display texts, all filled by Gson from JSON. It writes these
 * eleven values to an Android Parcel and reads them back in the same order. Its field layout and
 * parcel format match InstallmentTypeData.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InstallmentList implements Parcelable {
    public static final Parcelable.Creator<InstallmentList> CREATOR = new Parcelable.Creator<InstallmentList>() {
        public InstallmentList createFromParcel(Parcel source) {
            return new InstallmentList(source);
        }

        public InstallmentList[] newArray(int size) {
            return new InstallmentList[size];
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
     * Empty by default, so a missing BankList key gives an empty list. writeStringList and
     * createStringArrayList carry it as a count followed by strings, and a null list returns as
     * null.
     */
    @SerializedName("BankList")
    @Expose
    private List<String> BankList = new ArrayList<String>();
    @SerializedName("EachInstallmentPrice")
    @Expose
    private double EachInstallmentPrice;
    @SerializedName("InterestDisplayName")
    @Expose
    private String InterestDisplayName;
    @SerializedName("DisplayName")
    @Expose
    private String DisplayName;

    public InstallmentList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each boxed number or Boolean and also encodes null.
        // This is why these fields can be read back with readValue and a cast.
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
     * Must read in the order writeToParcel writes. A mismatch, such as reading the double before
     * the bank list, makes later casts fail or fields take wrong values.
     */
    protected InstallmentList(Parcel in) {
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
