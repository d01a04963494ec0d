/*
 * Holds one activity with an int id and three TorlanixDate fields for its start, end and exchange
 * end; it has getters only, and every date stays null when it was never filled.
 */
package com.torlanix.data.model.reward;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * A reward point activity: its name, picture and periods.
 */
public class RewardPointList {
    private int Id;
    private String Name;
    private String ImageUrl;
    private TorlanixDate StartDate;
    private TorlanixDate EndDate;
    private TorlanixDate ExchangeEndDate;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public TorlanixDate getStartDate() {
        return StartDate;
    }

    public TorlanixDate getEndDate() {
        return EndDate;
    }

    public TorlanixDate getExchangeEndDate() {
        return ExchangeEndDate;
    }
}
