/*
 * A condition type name and its threshold value, parcelled in the order Type, then Value.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A condition to keep a card level; Type is a ConditionType name.
 */
public class MemberRenewCondition implements Parcelable {
    public String Type;
    /**
     * Boxed Double, so a missing value stays null; writeValue and readValue carry that null across
     * the Parcel, where writeDouble could not.
     */
    public Double Value;

    public MemberRenewCondition() {
    }

    protected MemberRenewCondition(Parcel in) {
        this.Type = in.readString();
        // The cast matches the Double that writeValue tagged; a written null reads back as null.
        this.Value = (Double) in.readValue(MemberRenewCondition.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Type);
        dest.writeValue(this.Value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberRenewCondition> CREATOR = new Creator<MemberRenewCondition>() {
        @Override
        public MemberRenewCondition createFromParcel(Parcel source) {
            return new MemberRenewCondition(source);
        }

        @Override
        public MemberRenewCondition[] newArray(int size) {
            return new MemberRenewCondition[size];
        }
    };
}
