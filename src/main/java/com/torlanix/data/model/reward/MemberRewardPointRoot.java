/*
 * Reads the point total from a nested object that Gson fills from the Data key.
 */
package com.torlanix.data.model.reward;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the member's reward points.
 */
public class MemberRewardPointRoot {
    private String ReturnCode;
    /**
     * Renaming Datum is harmless, but changing this key breaks the mapping.
     */
    @SerializedName("Data")
    private MemberRewardPoint Datum;

    public String getReturnCode() {
        return ReturnCode;
    }

    public MemberRewardPoint getDatum() {
        return Datum;
    }

    public static class MemberRewardPoint {
        private int MemberRewardPoint;

        public int getMemberRewardPoint() {
            return MemberRewardPoint;
        }
    }
}
