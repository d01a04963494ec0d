/*
 * Holds the return code and a nested detail whose only content is its gift list; Gson fills the
 * nested object from the Data key.
 */
package com.torlanix.data.model.reward;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of a reward point activity detail: its gifts.
 */
public class RewardPointDetailRoot {
    private String ReturnCode;
    @SerializedName("Data")
    private RewardPointDetail Datum;

    public String getReturnCode() {
        return ReturnCode;
    }

    public RewardPointDetail getDatum() {
        return Datum;
    }

    public static class RewardPointDetail {
        /**
         * Stays null when the response has no gift list.
         */
        private ArrayList<RewardPointGiftList> GiftList;

        public ArrayList<RewardPointGiftList> getGiftList() {
            return GiftList;
        }
    }
}
