/*
 * Holds the return code, the message and, from the Data key, a nested object whose only content is
 * the list of activities.
 */
package com.torlanix.data.model.reward;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of the reward point activity list.
 */
public class RewardPointRoot {
    private String ReturnCode;
    private String Message;
    @SerializedName("Data")
    private RewardPointListDatum RewardPointListDatum;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public RewardPointListDatum getRewardPointListDatum() {
        return RewardPointListDatum;
    }

    public static class RewardPointListDatum {
        /**
         * Null when the key is absent, as is the nested object itself, so both levels need a
         * check.
         */
        private ArrayList<RewardPointList> RewardPointLists;

        public ArrayList<RewardPointList> getRewardPointLists() {
            return RewardPointLists;
        }
    }
}
