/*
 * Gson-mapped holder for the error code read from the JSON field errorCode.
 */
package com.torlanix.data.model.cms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CmsCustomErrorStatus {

    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
