/*
 * An update time kept as text and two trade sums kept as primitive doubles, which stay 0 unless
 * set.
 */
package com.torlanix.data.model.memberzone;

/**
 * The member's trade sums in stores and in the app.
 */
public class TradesInfo {
    private String LastTradesDataUpdatedDateTime;
    private double LocationTradesSum;
    private double MobileTradesSum;

    public String getLastTradesDataUpdatedDateTime() {
        return LastTradesDataUpdatedDateTime;
    }

    public double getLocationTradesSum() {
        return LocationTradesSum;
    }

    public double getMobileTradesSum() {
        return MobileTradesSum;
    }
}
