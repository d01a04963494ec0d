/*
 * Wraps the store list response. The Data key maps onto Datum, which holds the stores, whether
 * they come sorted and the count the response reports.
 */
package com.torlanix.data.model.newo2o;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of the store list (nearest first when a position is given).
 */
public class LocationListRoot {
    private String ReturnCode;
    @SerializedName("Data")
    private LocationListData Datum;

    public String getReturnCode() {
        return ReturnCode;
    }

    public LocationListData getDatum() {
        return Datum;
    }

    public static class LocationListData {
        private ArrayList<LocationListDataList> Lists;
        /**
         * Whether the stores in Lists come sorted, as the response reports it.
         */
        private boolean IsStoreSort;
        /**
         * A count sent by the response; nothing here ties it to the size of Lists.
         */
        private int LocationCount;

        public ArrayList<LocationListDataList> getLists() {
            return Lists;
        }

        public boolean isStoreSort() {
            return IsStoreSort;
        }

        public int getLocationCount() {
            return LocationCount;
        }
    }
}
