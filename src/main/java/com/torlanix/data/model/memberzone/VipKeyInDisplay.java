/*
 * Wraps the list of drop-down entries for a form field; it can be built directly or rebuilt from a
 * Parcel. The list is the only parcelled field, written and read with writeValue and readValue so
 * that a null list survives.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * How a member form field is shown; a drop-down field lists its entries.
 */
public class VipKeyInDisplay implements Parcelable {
    private List<VipKeyInDropDownEntity> DropDownEntities;

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show here.
     */
    public VipKeyInDisplay(List<VipKeyInDropDownEntity> dropDownEntities) {
        this.DropDownEntities = dropDownEntities;
    }

    public List<VipKeyInDropDownEntity> getDropDownEntities() {
        return DropDownEntities;
    }

    public VipKeyInDisplay() {
    }

    protected VipKeyInDisplay(Parcel in) {
        // Unchecked cast; each element comes back through VipKeyInDropDownEntity's CREATOR.
        this.DropDownEntities = (List<VipKeyInDropDownEntity>) in.readValue(VipKeyInDisplay.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.DropDownEntities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipKeyInDisplay> CREATOR = new Creator<VipKeyInDisplay>() {
        @Override
        public VipKeyInDisplay createFromParcel(Parcel source) {
            return new VipKeyInDisplay(source);
        }

        @Override
        public VipKeyInDisplay[] newArray(int size) {
            return new VipKeyInDisplay[size];
        }
    };
}
