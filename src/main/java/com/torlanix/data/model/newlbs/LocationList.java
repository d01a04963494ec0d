/*
 * A store's id, name and coordinates; latitude and longitude are strings, so they must be parsed,
 * for example "12.5" to 12.5, before use as numbers.
 */
package com.torlanix.data.model.newlbs;

/**
 * A store of a geofence campaign and where it is.
 */
public class LocationList {
    private int LocationId;
    private String LocationName;
    private String Latitude;
    private String Longitude;

    public int getLocationId() {
        return LocationId;
    }

    public String getLocationName() {
        return LocationName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }
}
