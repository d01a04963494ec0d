/*
 * Orders geofence models by straight-line distance from the device position, nearest first, so the
 * intent service can take the first model of the sorted list as the closest triggered area. The
 * position is read once, when the comparator is built. Each compare parses both models' latitude
 * and longitude strings into Location objects and measures each against that stored position with
 * Location.distanceBetween.
 */
package com.torlanix.o2oshop.geofence;

import android.location.Location;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.module.base.location.LocationHelper;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {

    /**
     * Every compare call uses this same reference point, so all comparisons in one sort agree with
     * each other.
     */
    Location currentLocation;

    public DistanceComparator() {
        // Captured once per sort; before the first fix this is the helper's default position.
        currentLocation = LocationHelper.getInstance().getLocation();
    }

    @Override
    public int compare(Object o1, Object o2) {
        O2OLBSGeoModel model1 = (O2OLBSGeoModel) o1;
        O2OLBSGeoModel model2 = (O2OLBSGeoModel) o2;

        // Coordinates are stored as strings, and a value that is not a number makes
        // Double.parseDouble throw NumberFormatException, which aborts the whole sort.
        Location o1Location = toLocation(Double.parseDouble(model1.getLatitude()), Double.parseDouble(model1.getLongitude()));
        Location o2Location = toLocation(Double.parseDouble(model2.getLatitude()), Double.parseDouble(model2.getLongitude()));
        float[] resultsO1 = distanceMeters(o1Location, currentLocation);
        float[] resultsO2 = distanceMeters(o2Location, currentLocation);

        // Ascending order: 120 m against 450 m returns -1, so the closer model sorts first, and
        // equal distances return 0.
        if (resultsO1[0] < resultsO2[0]) {
            return -1;
        } else if (resultsO1[0] > resultsO2[0]) {
            return 1;
        } else {
            return 0;
        }
    }

    private static Location toLocation(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static float[] distanceMeters(Location mLocation, Location currentLocation) {
        Double mLat = mLocation.getLatitude();
        Double mLng = mLocation.getLongitude();
        Double mCurrentLat = currentLocation.getLatitude();
        Double mCurrentLng = currentLocation.getLongitude();
        float[] results = new float[1];
        // distanceBetween writes the distance in meters into results[0], and a one-element array
        // receives only that value, not the bearings.
        Location.distanceBetween(mLat, mLng, mCurrentLat, mCurrentLng, results);

        return results;
    }
}
