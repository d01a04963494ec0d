/*
 * Holds one promotion's data, filled by Gson from the JSON keys named in the annotations, and
 * flattens it into an Android Parcel and back. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel stores values without names. The platform
 * calls CREATOR to rebuild an instance. Each nullable integer and list is preceded by a presence
 * byte so that null survives the round trip.
 */
package com.torlanix.data.model.salepagev2info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.types.CodedValue;
import com.torlanix.types.ConditionType;

import java.util.ArrayList;
import java.util.List;

public class Promotion implements Parcelable {
    @SerializedName("PromotionId")
    @Expose
    private Integer promotionId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("StartDateTime")
    @Expose
    private TorlanixDate startDateTime;
    @SerializedName("EndDateTime")
    @Expose
    private TorlanixDate endDateTime;
    /**
     * Stays null when the JSON has no SalePageList key, and the parcel code keeps that null
     * distinct from an empty list.
     */
    @SerializedName("SalePageList")
    @Expose
    private List<SalePageList> salePageList = null;
    @SerializedName("TypeDef")
    @Expose
    private ConditionType typeDef;
    @SerializedName("DiscountTypeDef")
    @Expose
    private CodedValue discountTypeDef;
    @SerializedName("TargetTypeDef")
    @Expose
    private Integer targetTypeDef;
    @SerializedName("UpdatedDateTime")
    @Expose
    private TorlanixDate updatedDateTime;

    @SerializedName("PromotionTargetMemberTierList")
    @Expose
    private List<PromotionTargetMemberTierForDisplay> promotionTargetMemberTierList = null;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A presence byte of 0 means
     * the value was null and nothing else follows for that field.
     */
    protected Promotion(Parcel in) {
        // The int is read only when the flag byte is nonzero. For example, bytes 1 then 42 yield
        // 42, while a lone 0 yields null.
        this.promotionId = in.readByte() == 0 ? null : in.readInt();
        this.name = in.readString();
        this.startDateTime = (TorlanixDate) in.readValue(TorlanixDate.class.getClassLoader());
        this.endDateTime = (TorlanixDate) in.readValue(TorlanixDate.class.getClassLoader());
        // Flag 0x01 means a list follows. A fresh ArrayList is created first because readList adds
        // the items into an existing list.
        if (in.readByte() == 0x01) {
            salePageList = new ArrayList<SalePageList>();
            in.readList(this.salePageList, SalePageList.class.getClassLoader());
        } else {
            salePageList = null;
        }
        this.typeDef = (ConditionType) in.readValue(ConditionType.class.getClassLoader());
        this.discountTypeDef = (CodedValue) in.readValue(CodedValue.class.getClassLoader());
        this.targetTypeDef = in.readByte() == 0 ? null : in.readInt();
        this.updatedDateTime = (TorlanixDate) in.readValue(TorlanixDate.class.getClassLoader());
        if (in.readByte() == 0x01) {
            promotionTargetMemberTierList = new ArrayList<PromotionTargetMemberTierForDisplay>();
            in.readList(this.promotionTargetMemberTierList, PromotionTargetMemberTierForDisplay.class.getClassLoader());
        } else {
            promotionTargetMemberTierList = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Integer cannot be unboxed for writeInt. A null promotionId is therefore encoded
        // as the single byte 0, and a present one as byte 1 followed by the int.
        if (promotionId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(promotionId);
        }
        dest.writeString(name);
        dest.writeValue(startDateTime);
        dest.writeValue(endDateTime);
        if (salePageList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(salePageList);
        }
        // writeValue records a type tag ahead of each value so readValue can rebuild it, and a
        // null field round-trips as null.
        dest.writeValue(typeDef);
        dest.writeValue(discountTypeDef);
        if (targetTypeDef == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(targetTypeDef);
        }
        dest.writeValue(updatedDateTime);
        if (promotionTargetMemberTierList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(promotionTargetMemberTierList);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild Promotion instances and arrays from a Parcel.
     * createFromParcel only delegates to the protected constructor.
     */
    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };

    public Integer getPromotionId() {
        return promotionId;
    }

    public String getName() {
        return name;
    }

    public TorlanixDate getStartDateTime() {
        return startDateTime;
    }

    public TorlanixDate getEndDateTime() {
        return endDateTime;
    }

    public ConditionType getTypeDef() {
        return typeDef;
    }

    public CodedValue getDiscountTypeDef() {
        return discountTypeDef;
    }
}
