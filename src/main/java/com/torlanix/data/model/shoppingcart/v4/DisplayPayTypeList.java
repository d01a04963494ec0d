/*
 * Groups one displayed payment option: its name, statistics code, installment plan, recommendation
 * flag, nested PayTypeList entries, and a payment promotion with wording and start and end times.
 * Gson fills it from JSON. It copies itself into and out of an Android Parcel, handing nested
 * objects to their own Parcelable code.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

import java.util.ArrayList;
import java.util.List;

public class DisplayPayTypeList implements Parcelable {
	public static final Parcelable.Creator<DisplayPayTypeList> CREATOR = new Parcelable.Creator<DisplayPayTypeList>() {
		public DisplayPayTypeList createFromParcel(Parcel source) {
			return new DisplayPayTypeList(source);
		}

		public DisplayPayTypeList[] newArray(int size) {
			return new DisplayPayTypeList[size];
		}
	};
	@SerializedName("DisplayName")
	@Expose
	private String DisplayName;
	@SerializedName("StatisticsTypeDef")
	@Expose
	private String StatisticsTypeDef;
	@SerializedName("InstallmentType")
	@Expose
	private InstallmentShopInstallmentList InstallmentType;
	@SerializedName("IsRecommand")
	@Expose
	private Boolean IsRecommand;	
	/**
	 * Starts as an empty list, so a payload without PayTypeList leaves it empty rather than null.
	 * An explicit JSON null still sets it to null.
	 */
	@SerializedName("PayTypeList")
	@Expose
	private List<PayTypeList> payTypeList = new ArrayList<PayTypeList>();

    /**
     * 付款優惠的說明
     */
	@Expose
	@SerializedName("PayPromotionDisplayWording")
    private String mPayPromotionDisplayWording;

    /**
     * 付款優惠開始時間
     */
	@Expose
	@SerializedName("PayPromotionStartDateTime")
    private TorlanixDate mPayPromotionStartDateTime;

    /**
     * 付款優惠結束時間
     */
	@Expose
	@SerializedName("PayPromotionEndDateTime")
    private TorlanixDate mPayPromotionEndDateTime;

	public DisplayPayTypeList() {
	}

	/**
	 * Mirrors writeToParcel step by step. The nested list is rebuilt through PayTypeList.CREATOR,
	 * and the installment plan and promotion times through readParcelable with their class
	 * loaders.
	 */
	protected DisplayPayTypeList(Parcel in) {
		this.DisplayName = in.readString();
		this.StatisticsTypeDef = in.readString();
		this.InstallmentType = in.readParcelable(InstallmentShopInstallmentList.class.getClassLoader());
		this.IsRecommand = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.payTypeList = in.createTypedArrayList(PayTypeList.CREATOR);
		this.mPayPromotionDisplayWording = in.readString();
		this.mPayPromotionStartDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
		this.mPayPromotionEndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public String getStatisticsTypeDef() {
		return StatisticsTypeDef;
	}

	public InstallmentShopInstallmentList getInstallmentType() {
		return InstallmentType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.DisplayName);
		dest.writeString(this.StatisticsTypeDef);
		dest.writeParcelable(this.InstallmentType, flags);
		dest.writeValue(this.IsRecommand);
		// writeTypedList writes a count and then each element's own parcel data, which
		// createTypedArrayList reverses on the read side. A null list comes back as null.
		dest.writeTypedList(this.payTypeList);
		dest.writeString(this.mPayPromotionDisplayWording);
		// writeParcelable records the class name so readParcelable can find the right creator. A
		// null time reads back as null.
		dest.writeParcelable(this.mPayPromotionStartDateTime, flags);
		dest.writeParcelable(this.mPayPromotionEndDateTime, flags);
	}

	public String getPayPromotionDisplayWording() {
		return mPayPromotionDisplayWording;
	}

	public TorlanixDate getPayPromotionStartDateTime() {
		return mPayPromotionStartDateTime;
	}

	public TorlanixDate getPayPromotionEndDateTime() {
		return mPayPromotionEndDateTime;
	}
}
