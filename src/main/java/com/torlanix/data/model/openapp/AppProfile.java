/*
 * Wraps the app profile response; the JSON key Data is mapped onto the AppProfileData field, which
 * is read through its getter.
 */
package com.torlanix.data.model.openapp;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the app profile call.
 */
public class AppProfile {
    private String ReturnCode;
    @SerializedName("Data")
    private AppProfileData AppProfileData;

    public String getReturnCode() {
        return ReturnCode;
    }

    public AppProfileData getAppProfileData() {
        return AppProfileData;
    }
}
