/*
 * Holds the promotion detail response and passes it between screens as a Parcelable. The outer
 * class writes its promotion and both sale page lists with writeValue and reads them back in the
 * same order. ShopCategorySalePage does the same for one category's id, name, count and sale
 * pages. Every SalePageShort in the lists must be a type that writeValue accepts, or writing
 * throws.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * Response of the promotion detail call: the promotion, its target sale pages and its sale pages by category.
 */
public class PromotionDetail implements Parcelable {
    /**
     * The field shares the class's name; PromotionDetail.class below still names the type, because
     * a class literal takes a type name.
     */
    public Promotion PromotionDetail;
    public ArrayList<SalePageShort> TargetSalePageList;
    public ArrayList<ShopCategorySalePage> ShopCategorySalePageList;

    public PromotionDetail() {
    }

    protected PromotionDetail(Parcel in) {
        // readValue with this class loader lets the Promotion inside be rebuilt through its
        // CREATOR.
        this.PromotionDetail = (Promotion) in.readValue(PromotionDetail.class.getClassLoader());
        this.TargetSalePageList = (ArrayList<SalePageShort>) in.readValue(PromotionDetail.class.getClassLoader());
        this.ShopCategorySalePageList = (ArrayList<ShopCategorySalePage>) in.readValue(PromotionDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.PromotionDetail);
        dest.writeValue(this.TargetSalePageList);
        dest.writeValue(this.ShopCategorySalePageList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionDetail> CREATOR = new Creator<PromotionDetail>() {
        @Override
        public PromotionDetail createFromParcel(Parcel source) {
            return new PromotionDetail(source);
        }

        @Override
        public PromotionDetail[] newArray(int size) {
            return new PromotionDetail[size];
        }
    };

    /**
     * The sale pages of one shop category in a promotion.
     */
    public static class ShopCategorySalePage implements Parcelable {
        public int ShopCategoryId;
        public String ShopCategoryName;
        /**
         * A count sent by the response; nothing here ties it to the size of SalePageList.
         */
        public int TotalCount;
        public ArrayList<SalePageShort> SalePageList;

        public ShopCategorySalePage() {
        }

        /**
         * Reads in the order that writeToParcel below writes: int, string, int, then the list. A
         * change to one side must be made to the other as well.
         */
        protected ShopCategorySalePage(Parcel in) {
            this.ShopCategoryId = in.readInt();
            this.ShopCategoryName = in.readString();
            this.TotalCount = in.readInt();
            this.SalePageList = (ArrayList<SalePageShort>) in.readValue(ShopCategorySalePage.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ShopCategoryId);
            dest.writeString(this.ShopCategoryName);
            dest.writeInt(this.TotalCount);
            dest.writeValue(this.SalePageList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ShopCategorySalePage> CREATOR = new Creator<ShopCategorySalePage>() {
            @Override
            public ShopCategorySalePage createFromParcel(Parcel source) {
                return new ShopCategorySalePage(source);
            }

            @Override
            public ShopCategorySalePage[] newArray(int size) {
                return new ShopCategorySalePage[size];
            }
        };
    }
}
