/*
 * Holds the return code and a small data object with the name of the location binding button;
 * SerializedName maps the Data key onto Datum.
 */
package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the VIP shop info call.
 */
public class VipShopInfo {
    private String ReturnCode;
    @SerializedName("Data")
    private VipShopInfoData Datum;

    public String getReturnCode() {
        return ReturnCode;
    }

    public VipShopInfoData getDatum() {
        return Datum;
    }

    public static class VipShopInfoData {
        private String LocationBindingButtonName;

        public String getLocationBindingButtonName() {
            return LocationBindingButtonName;
        }
    }
}
