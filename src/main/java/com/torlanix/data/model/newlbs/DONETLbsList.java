/*
 * Holds the return code and one campaign object; SerializedName maps the JSON key Data onto the
 * field Datum.
 */
package com.torlanix.data.model.newlbs;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the location-based service list: the geofence campaign and its stores.
 */
public class DONETLbsList {
    private String ReturnCode;
    @SerializedName("Data")
    private LBSDatum Datum;

    public String getReturnCode() {
        return ReturnCode;
    }

    public LBSDatum getDatum() {
        return Datum;
    }
}
