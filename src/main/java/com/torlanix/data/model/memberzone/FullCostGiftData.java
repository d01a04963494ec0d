/*
 * Holds the end date, the sum still to spend and the present names, read through getters.
 */
package com.torlanix.data.model.memberzone;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.List;

/**
 * The present the member gets by spending more: its end date, the sum still to spend and the presents.
 */
public class FullCostGiftData {
    private TorlanixDate EndDateTime;
    private Double StillNeedCost;
    private List<String> WillGetPresents;

    /** The number of presents in the given list (0 for none). */
    public int getGiftCount(List<String> presents) {
        // Counts the list passed in, not WillGetPresents; a null list gives 0 and a list of two
        // names gives 2.
        return presents == null ? 0 : presents.size();
    }

    public TorlanixDate getEndDateTime() {
        return EndDateTime;
    }

    public Double getStillNeedCost() {
        return StillNeedCost;
    }

    public List<String> getWillGetPresents() {
        return WillGetPresents;
    }
}
