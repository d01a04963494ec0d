/*
 * Like a renew condition, plus an upgrade type name, parcelled in the order Type, Value,
 * UpgradeType.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A condition to reach a card level; Type is a ConditionType name, UpgradeType an UpgradeType name.
 */
public class MemberUpgradeCondition implements Parcelable {
    public String Type;
    /**
     * Nullable Double, moved through writeValue and readValue so that null survives the Parcel.
     */
    public Double Value;
    public String UpgradeType;

    public MemberUpgradeCondition() {
    }

    protected MemberUpgradeCondition(Parcel in) {
        this.Type = in.readString();
        this.Value = (Double) in.readValue(MemberUpgradeCondition.class.getClassLoader());
        // UpgradeType is read last because it was written last; inserting a field between them on
        // only one side would hand UpgradeType the wrong bytes and shift every read after it.
        this.UpgradeType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Type);
        dest.writeValue(this.Value);
        dest.writeString(this.UpgradeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberUpgradeCondition> CREATOR = new Creator<MemberUpgradeCondition>() {
        @Override
        public MemberUpgradeCondition createFromParcel(Parcel source) {
            return new MemberUpgradeCondition(source);
        }

        @Override
        public MemberUpgradeCondition[] newArray(int size) {
            return new MemberUpgradeCondition[size];
        }
    };
}
