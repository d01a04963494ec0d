/*
 * Sorts store rows by the distance that Location.distanceBetween computes from an origin set with
 * setOrigin. Both compare and the row binder go through distanceTo. distanceTo maps missing or
 * unparseable coordinates to Float.MAX_VALUE, so those stores sort after all others.
 */
package com.torlanix.o2oshop.location;

import android.location.Location;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.Comparator;

/**
 * Orders stores by straight-line distance from the origin, nearest first; stores without valid
 * coordinates go last.
 */
public final class DistanceComparator implements Comparator<LocationListDataList> {

    /**
     * The origin stays at 0.0, 0.0 until setOrigin runs, so setOrigin must be called before
     * sorting or measuring.
     */
    private double originLatitude;
    private double originLongitude;

    public void setOrigin(double latitude, double longitude) {
        this.originLatitude = latitude;
        this.originLongitude = longitude;
    }

    @Override
    public int compare(LocationListDataList store1, LocationListDataList store2) {
        // Two stores without coordinates both yield Float.MAX_VALUE, so they compare as equal.
        return Float.compare(distanceTo(store1), distanceTo(store2));
    }

    /**
     * Metres from the origin to the store, or Float.MAX_VALUE when its coordinates are missing.
     */
    float distanceTo(LocationListDataList store) {
        try {
            // distanceBetween writes into the array, and index 0 receives the distance in metres.
            float[] results = new float[1];
            Location.distanceBetween(originLatitude, originLongitude,
                    Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude()), results);
            return results[0];
        } catch (NullPointerException | NumberFormatException e) {
            return Float.MAX_VALUE;
        }
    }
}
