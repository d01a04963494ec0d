/*
 * One targeted member card tier: its name and whether the member matches. It is filled from the
 * response, read through getters and passed between screens as a Parcelable.
 */
package com.torlanix.data.model.promotion.v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member card tier that a promotion is for, and whether the member matches it.
 */
public class PromotionTargetMemberTierList implements Parcelable {
    private String CrmShopMemberCardName;
    private boolean IsMatch;

    public String getCrmShopMemberCardName() {
        return CrmShopMemberCardName;
    }

    public boolean isMatch() {
        return IsMatch;
    }

    public PromotionTargetMemberTierList() {
    }

    /**
     * Reads the name and then the match byte, the order writeToParcel writes them; any nonzero
     * byte reads as a match.
     */
    protected PromotionTargetMemberTierList(Parcel in) {
        this.CrmShopMemberCardName = in.readString();
        this.IsMatch = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CrmShopMemberCardName);
        dest.writeByte(this.IsMatch ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * PromotionV2Data's readValue relies on this CREATOR to rebuild each tier in its list.
     */
    public static final Creator<PromotionTargetMemberTierList> CREATOR = new Creator<PromotionTargetMemberTierList>() {
        @Override
        public PromotionTargetMemberTierList createFromParcel(Parcel source) {
            return new PromotionTargetMemberTierList(source);
        }

        @Override
        public PromotionTargetMemberTierList[] newArray(int size) {
            return new PromotionTargetMemberTierList[size];
        }
    };
}
