/*
 * Maps the Data key onto Datum, which holds the list of form fields and the list of cities with
 * their districts.
 */
package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the VIP member form fields call.
 */
public class VipMemberItemData {
    @SerializedName("Data")
    private VipMemberItem Datum;

    public VipMemberItem getDatum() {
        return Datum;
    }

    /**
     * The member form's fields and the city list for its address field.
     */
    public static class VipMemberItem {
        private List<VipMemberItemCommon> Members;
        /**
         * Each CityArea carries its districts and their zip codes for the address field.
         */
        private List<CityArea> CityAreas;

        public List<VipMemberItemCommon> getMembers() {
            return Members;
        }

        public List<CityArea> getCityAreas() {
            return CityAreas;
        }
    }
}
