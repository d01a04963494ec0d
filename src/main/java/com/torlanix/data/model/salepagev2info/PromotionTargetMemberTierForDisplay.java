/*
 * Declares no fields, so its Parcelable methods write and read nothing, and an unparcelled copy is
 * just a new empty instance. It still carries the full Parcelable set, including the static
 * CREATOR that Android looks up by name, so it can be written into a Parcel alongside other
 * values.
 */
package com.torlanix.data.model.salepagev2info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member tier that a sale page promotion is for.
 */
public class PromotionTargetMemberTierForDisplay implements Parcelable {

    public PromotionTargetMemberTierForDisplay() {
    }

    protected PromotionTargetMemberTierForDisplay(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionTargetMemberTierForDisplay> CREATOR = new Creator<PromotionTargetMemberTierForDisplay>() {
        @Override
        public PromotionTargetMemberTierForDisplay createFromParcel(Parcel source) {
            return new PromotionTargetMemberTierForDisplay(source);
        }

        @Override
        public PromotionTargetMemberTierForDisplay[] newArray(int size) {
            return new PromotionTargetMemberTierForDisplay[size];
        }
    };
}
