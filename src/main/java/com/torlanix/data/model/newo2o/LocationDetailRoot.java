/*
 * Wraps the store detail response, putting the single store found under the JSON key Data into
 * Datum as a LocationListDataList.
 */
package com.torlanix.data.model.newo2o;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the store detail call.
 */
public class LocationDetailRoot {
    private String ReturnCode;
    @SerializedName("Data")
    private LocationListDataList Datum;

    public String getReturnCode() {
        return ReturnCode;
    }

    public LocationListDataList getDatum() {
        return Datum;
    }
}
