/*
 * Holds the return code, the message and the member data; SerializedName maps the JSON key Data
 * onto the field Datum.
 */
package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the VIP member info call.
 */
public class VipMemberDataRoot {
    private String ReturnCode;
    private String Message;
    @SerializedName("Data")
    private VipMemberData Datum;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public VipMemberData getDatum() {
        return Datum;
    }
}
