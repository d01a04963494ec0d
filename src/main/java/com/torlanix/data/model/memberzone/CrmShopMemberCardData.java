/*
 * Carries the shop's card settings and its list of card levels across Android components as a
 * Parcelable. writeToParcel puts the setting and then the list through writeValue, and the Parcel
 * constructor reads them back in that same order with readValue; swapping either side breaks the
 * read. Each list element is a MemberCardInfo, itself Parcelable, so writeValue flattens the whole
 * list of levels together with their conditions.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The shop's member card settings and its card levels.
 */
public class CrmShopMemberCardData implements Parcelable {
    public MemberCardSetting MemberCardSetting;
    public ArrayList<MemberCardInfo> MemberCardList;

    public CrmShopMemberCardData() {
    }

    protected CrmShopMemberCardData(Parcel in) {
        this.MemberCardSetting = (MemberCardSetting) in.readValue(CrmShopMemberCardData.class.getClassLoader());
        // readValue returns the list as a plain object, so the cast is unchecked; a null list
        // written on the other side reads back as null.
        this.MemberCardList = (ArrayList<MemberCardInfo>) in.readValue(CrmShopMemberCardData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.MemberCardSetting);
        dest.writeValue(this.MemberCardList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CrmShopMemberCardData> CREATOR = new Creator<CrmShopMemberCardData>() {
        @Override
        public CrmShopMemberCardData createFromParcel(Parcel source) {
            return new CrmShopMemberCardData(source);
        }

        @Override
        public CrmShopMemberCardData[] newArray(int size) {
            return new CrmShopMemberCardData[size];
        }
    };

    /**
     * General settings of the member cards.
     */
    public static class MemberCardSetting implements Parcelable {
        public String Description;

        public MemberCardSetting() {
        }

        /**
         * Only the description is parcelled; a new field needs both a write and a read at the same
         * position.
         */
        protected MemberCardSetting(Parcel in) {
            this.Description = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Description);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MemberCardSetting> CREATOR = new Creator<MemberCardSetting>() {
            @Override
            public MemberCardSetting createFromParcel(Parcel source) {
                return new MemberCardSetting(source);
            }

            @Override
            public MemberCardSetting[] newArray(int size) {
                return new MemberCardSetting[size];
            }
        };
    }
}
