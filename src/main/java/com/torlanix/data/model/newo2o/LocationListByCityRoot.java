/*
 * Wraps the store list of one city, area or overseas. The Data key maps onto Datum, and Datum's
 * Lists carries the stores.
 */
package com.torlanix.data.model.newo2o;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of the store list of a city, an area or overseas.
 */
public class LocationListByCityRoot {
    private String ReturnCode;
    @SerializedName("Data")
    private LocationListByCity Datum;

    public String getReturnCode() {
        return ReturnCode;
    }

    public LocationListByCity getDatum() {
        return Datum;
    }

    public static class LocationListByCity {
        /**
         * Null when the response carries no Lists, so check it before iterating.
         */
        private ArrayList<LocationListDataList> Lists;

        public ArrayList<LocationListDataList> getLists() {
            return Lists;
        }
    }
}
