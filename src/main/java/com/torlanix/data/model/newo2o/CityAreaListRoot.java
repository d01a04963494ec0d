/*
 * Wraps the response that lists store cities. The JSON key Data lands in CityAreaListData, which
 * holds the cities and a flag for overseas stores.
 */
package com.torlanix.data.model.newo2o;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the city and area list of the shop's stores.
 */
public class CityAreaListRoot {
    private String ReturnCode;
    /**
     * Without this mapping the key Data would not match the field name, and the field would stay
     * null.
     */
    @SerializedName("Data")
    private CityAreaListData CityAreaListData;

    public String getReturnCode() {
        return ReturnCode;
    }

    public CityAreaListData getCityAreaListData() {
        return CityAreaListData;
    }

    public static class CityAreaListData {
        private List<CityAreaList> Lists;
        /**
         * Keeps its Java default of false when the response omits the key.
         */
        private boolean HasOverseaLocation;

        public List<CityAreaList> getLists() {
            return Lists;
        }

        public boolean getHasOverseaLocation() {
            return HasOverseaLocation;
        }
    }
}
