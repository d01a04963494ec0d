/*
 * Holds the shop's introduction and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same six fields in the same order, so a
 * field added to one must be added to the other at the same position.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/**
 * The shop: name, main category, note, CRM code and its current e-coupons and promotions.
 */
public class ShopIntroduceEntity implements Parcelable {
    public String ShopName;
    public int CategoryId;
    public String ShopNote;
    public String OnlineCRMCode;
    public ArrayList<ECouponDetail> ECouponList;
    public ArrayList<Promotion> PromotionList;

    public ShopIntroduceEntity() {
    }

    protected ShopIntroduceEntity(Parcel in) {
        this.ShopName = in.readString();
        this.CategoryId = in.readInt();
        this.ShopNote = in.readString();
        this.OnlineCRMCode = in.readString();
        // readValue rebuilds each list with this class loader, which is needed to find the element
        // classes; the cast is unchecked, and a null list comes back as null.
        this.ECouponList = (ArrayList<ECouponDetail>) in.readValue(ShopIntroduceEntity.class.getClassLoader());
        this.PromotionList = (ArrayList<Promotion>) in.readValue(ShopIntroduceEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ShopName);
        dest.writeInt(this.CategoryId);
        dest.writeString(this.ShopNote);
        dest.writeString(this.OnlineCRMCode);
        // writeValue writes a list element by element, so each element must be a type that Parcel
        // can write.
        dest.writeValue(this.ECouponList);
        dest.writeValue(this.PromotionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopIntroduceEntity> CREATOR = new Creator<ShopIntroduceEntity>() {
        @Override
        public ShopIntroduceEntity createFromParcel(Parcel source) {
            return new ShopIntroduceEntity(source);
        }

        @Override
        public ShopIntroduceEntity[] newArray(int size) {
            return new ShopIntroduceEntity[size];
        }
    };
}
