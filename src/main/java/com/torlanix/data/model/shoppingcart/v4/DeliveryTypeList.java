/*
 * Describes one delivery option with its fee figures, shipping and temperature codes and selection
 * flags, as read by Gson from JSON. The selected state can be changed after loading through
 * setIsSelected. The whole object is written to and rebuilt from an Android Parcel field by field
 * in one fixed order.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryTypeList implements Parcelable {
    public static final Parcelable.Creator<DeliveryTypeList> CREATOR = new Parcelable.Creator<DeliveryTypeList>() {
        public DeliveryTypeList createFromParcel(Parcel source) {
            return new DeliveryTypeList(source);
        }

        public DeliveryTypeList[] newArray(int size) {
            return new DeliveryTypeList[size];
        }
    };
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("FeeTypeDef")
    @Expose
    private String FeeTypeDef;
    @SerializedName("FeeTypeDefDesc")
    @Expose
    private String FeeTypeDefDesc;
    @SerializedName("Fee")
    @Expose
    private Double Fee;
    @SerializedName("OverPrice")
    @Expose
    private Double OverPrice;
    @SerializedName("TypeName")
    @Expose
    private String TypeName;
    @SerializedName("IsReachFreeFee")
    @Expose
    private Boolean IsReachFreeFee;
    @SerializedName("ShippingProfileTypeDef")
    @Expose
    private String ShippingProfileTypeDef;
    @SerializedName("TemperatureTypeDef")
    @Expose
    private String TemperatureTypeDef;
    @SerializedName("IsLowestFee")
    @Expose
    private Boolean IsLowestFee;
    @SerializedName("IsSelected")
    @Expose
    private Boolean IsSelected;
    @SerializedName("TotalFee")
    @Expose
    private double TotalFee;

    /**
     * 是否預設勾選該物流區間
     */
    @SerializedName("CanDefaultSelected")
    @Expose
    private boolean mCanDefaultSelected;

    public Integer getId() {
        return Id;
    }

    public String getFeeTypeDef() {
        return FeeTypeDef;
    }

    public Double getFee() {
        return Fee;
    }

    public Double getOverPrice() {
        return OverPrice;
    }

    public String getTypeName() {
        return TypeName;
    }

    public Boolean getIsReachFreeFee() {
        return IsReachFreeFee;
    }

    public String getShippingProfileTypeDef() {
        return ShippingProfileTypeDef;
    }

    public String getTemperatureTypeDef() {
        return TemperatureTypeDef;
    }

    public Boolean getIsSelected() {
        return IsSelected;
    }

    /**
     * Changes the selection after deserialization. A null passed here is kept and round-trips
     * through the parcel as null.
     */
    public void setIsSelected(Boolean selected) {
        this.IsSelected = selected;
    }

    public boolean isCanDefaultSelected() {
        return mCanDefaultSelected;
    }

    public DeliveryTypeList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed fields go through writeValue, which also encodes null. Strings use writeString,
        // and the two primitives use writeDouble and a single byte.
        dest.writeValue(this.Id);
        dest.writeString(this.FeeTypeDef);
        dest.writeString(this.FeeTypeDefDesc);
        dest.writeValue(this.Fee);
        dest.writeValue(this.OverPrice);
        dest.writeString(this.TypeName);
        dest.writeValue(this.IsReachFreeFee);
        dest.writeString(this.ShippingProfileTypeDef);
        dest.writeString(this.TemperatureTypeDef);
        dest.writeValue(this.IsLowestFee);
        dest.writeValue(this.IsSelected);
        dest.writeDouble(this.TotalFee);
        // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.mCanDefaultSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read the thirteen values in the order writeToParcel wrote them; for example, TotalFee
     * comes right after IsSelected. Swapping two reads can misassign data or make a cast fail.
     */
    protected DeliveryTypeList(Parcel in) {
        this.Id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.FeeTypeDef = in.readString();
        this.FeeTypeDefDesc = in.readString();
        this.Fee = (Double) in.readValue(Double.class.getClassLoader());
        this.OverPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.TypeName = in.readString();
        this.IsReachFreeFee = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.ShippingProfileTypeDef = in.readString();
        this.TemperatureTypeDef = in.readString();
        this.IsLowestFee = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.TotalFee = in.readDouble();
        this.mCanDefaultSelected = in.readByte() != 0;
    }
}
