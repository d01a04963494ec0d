/*
 * Holds one promotion of the version 2 response and carries it between screens as a Parcelable.
 * Its fields have getters only; the response fills them, and the Parcel constructor is the only
 * code here that assigns them. writeToParcel writes the strings and flags first, then the two
 * dates and three lists through writeValue, then the sale page count. The constructor reads the
 * same sequence back, so the two must change together.
 */
package com.torlanix.data.model.promotion.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.gson.TorlanixDate;

import java.util.List;

/**
 * A promotion (version 2): name, types, image, period, conditions, member tiers and target categories.
 */
public class PromotionV2Data implements Parcelable {
    private String Name;
    private String TypeDef;
    private String DiscountTypeDef;
    private String TargetTypeDef;
    /**
     * A flag sent next to PromotionImageUrl; the two are stored independently, and nothing here
     * checks one against the other.
     */
    private boolean HasPromotionImage;
    private String PromotionImageUrl;
    private boolean IsRegular;
    private boolean HasExcludedSalePage;
    private TorlanixDate StartDateTime;
    private TorlanixDate EndDateTime;
    private List<PromotionConditionList> ConditionList;
    private List<PromotionTargetMemberTierList> PromotionTargetMemberTierList;
    private List<Category> Category;
    /**
     * A total over all categories as the response reports it; nothing here sums it from Category.
     */
    private int TotalSalePageCountForAllCategory;

    public String getName() {
        return Name;
    }

    public String getTypeDef() {
        return TypeDef;
    }

    public String getDiscountTypeDef() {
        return DiscountTypeDef;
    }

    public String getTargetTypeDef() {
        return TargetTypeDef;
    }

    public boolean isHasPromotionImage() {
        return HasPromotionImage;
    }

    public String getPromotionImageUrl() {
        return PromotionImageUrl;
    }

    public boolean isRegular() {
        return IsRegular;
    }

    public boolean isHasExcludedSalePage() {
        return HasExcludedSalePage;
    }

    public TorlanixDate getStartDateTime() {
        return StartDateTime;
    }

    public TorlanixDate getEndDateTime() {
        return EndDateTime;
    }

    public List<PromotionConditionList> getConditionList() {
        return ConditionList;
    }

    public List<PromotionTargetMemberTierList> getPromotionTargetMemberTierList() {
        return PromotionTargetMemberTierList;
    }

    public List<Category> getCategory() {
        return Category;
    }

    public int getTotalSalePageCountForAllCategory() {
        return TotalSalePageCountForAllCategory;
    }

    public PromotionV2Data() {
    }

    protected PromotionV2Data(Parcel in) {
        this.Name = in.readString();
        this.TypeDef = in.readString();
        this.DiscountTypeDef = in.readString();
        this.TargetTypeDef = in.readString();
        // The flags travel as single bytes; for example, a true IsRegular is written as 1, and any
        // nonzero byte reads back as true.
        this.HasPromotionImage = in.readByte() != 0;
        this.PromotionImageUrl = in.readString();
        this.IsRegular = in.readByte() != 0;
        this.HasExcludedSalePage = in.readByte() != 0;
        // readValue with this class loader can rebuild app types, such as the
        // PromotionTargetMemberTierList items, through their CREATOR; a null written by writeValue
        // reads back as null.
        this.StartDateTime = (TorlanixDate) in.readValue(PromotionV2Data.class.getClassLoader());
        this.EndDateTime = (TorlanixDate) in.readValue(PromotionV2Data.class.getClassLoader());
        // The unchecked cast is not verified against the element type, so a mismatch shows only
        // when an item is used.
        this.ConditionList = (List<PromotionConditionList>) in.readValue(PromotionV2Data.class.getClassLoader());
        this.PromotionTargetMemberTierList = (List<PromotionTargetMemberTierList>) in.readValue(PromotionV2Data.class.getClassLoader());
        this.Category = (List<Category>) in.readValue(PromotionV2Data.class.getClassLoader());
        // Read last because writeToParcel writes it last; reading it earlier would take bytes that
        // belong to the lists.
        this.TotalSalePageCountForAllCategory = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.TypeDef);
        dest.writeString(this.DiscountTypeDef);
        dest.writeString(this.TargetTypeDef);
        dest.writeByte(this.HasPromotionImage ? (byte) 1 : (byte) 0);
        dest.writeString(this.PromotionImageUrl);
        dest.writeByte(this.IsRegular ? (byte) 1 : (byte) 0);
        dest.writeByte(this.HasExcludedSalePage ? (byte) 1 : (byte) 0);
        dest.writeValue(this.StartDateTime);
        dest.writeValue(this.EndDateTime);
        // writeValue throws for element types it cannot write, so the PromotionConditionList and
        // Category items must stay writable by it.
        dest.writeValue(this.ConditionList);
        dest.writeValue(this.PromotionTargetMemberTierList);
        dest.writeValue(this.Category);
        dest.writeInt(this.TotalSalePageCountForAllCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionV2Data> CREATOR = new Creator<PromotionV2Data>() {
        @Override
        public PromotionV2Data createFromParcel(Parcel source) {
            return new PromotionV2Data(source);
        }

        @Override
        public PromotionV2Data[] newArray(int size) {
            return new PromotionV2Data[size];
        }
    };
}
