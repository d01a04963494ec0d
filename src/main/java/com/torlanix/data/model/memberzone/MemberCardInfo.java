/*
 * One card level sent between Android components as a Parcelable: the level number, name,
 * description and two condition lists. The write and the Parcel constructor keep one order: Level,
 * Name, Description, the renew list, then the upgrade list. A Parcel has no field names, so both
 * sides must change together.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One member card level: its name, description and the conditions to reach or keep it.
 */
public class MemberCardInfo implements Parcelable {
    public int Level;
    public String Name;
    public String Description;
    public List<MemberRenewCondition> RenewConditionList;
    public List<MemberUpgradeCondition> UpgradeConditionList;

    public MemberCardInfo() {
    }

    protected MemberCardInfo(Parcel in) {
        this.Level = in.readInt();
        this.Name = in.readString();
        this.Description = in.readString();
        // The lists come back through unchecked casts; each element was written as a Parcelable
        // condition and is rebuilt by that class's CREATOR, found through the class loader.
        this.RenewConditionList = (List<MemberRenewCondition>) in.readValue(MemberCardInfo.class.getClassLoader());
        this.UpgradeConditionList = (List<MemberUpgradeCondition>) in.readValue(MemberCardInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Level);
        dest.writeString(this.Name);
        dest.writeString(this.Description);
        dest.writeValue(this.RenewConditionList);
        dest.writeValue(this.UpgradeConditionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberCardInfo> CREATOR = new Creator<MemberCardInfo>() {
        @Override
        public MemberCardInfo createFromParcel(Parcel source) {
            return new MemberCardInfo(source);
        }

        @Override
        public MemberCardInfo[] newArray(int size) {
            return new MemberCardInfo[size];
        }
    };
}
