/*
 * Process-wide location source built on the Google Play services fused location API, with a single
 * callback receiving readiness, fixes and connection failure. start checks fine-location
 * permission and then either reports ready at once or connects the client. onConnected then
 * requests high-accuracy updates and reports ready, and each update is stored and forwarded.
 * getLocation returns the last fix or fixed fallback coordinates, and release disconnects and
 * drops the callback.
 */
package com.torlanix.module.base.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.util.DateUtil;
import com.torlanix.module.base.util.PlayServicesUtil;

import java.util.List;

 public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Used as both the normal and the fastest update interval, so updates are requested at one
     * steady rate.
     */
    private static final long INTERVAL = DateUtil.secondsToMillis(10L);
    private static volatile LocationHelper instance;
    private GoogleApiClient apiClient;
    private LocationCallback callback;
    private Location lastLocation;

    public static LocationHelper getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);
        for (String provider : providers) {
            // Substring match on the names of enabled providers; a device with only the passive
            // provider enabled reports false.
            if (provider.indexOf(LocationManager.GPS_PROVIDER) >= 0 ||
                    provider.indexOf(LocationManager.NETWORK_PROVIDER) >= 0) {
                return true;
            }
        }
        return false;
    }

    private LocationHelper() {

        Context context = AppContextHolder.getInstance().getContext();
        // Without Play services, apiClient stays null, and every method that needs the client,
        // including start, then does nothing.
        if (PlayServicesUtil.isGooglePlayAvailable(context)) {
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        }
    }

    public final Location getLocation() {
        // Before any fix arrives, this returns a new Location with fixed fallback coordinates, so
        // use hasLocation to tell a real fix from the fallback.
        if (lastLocation == null) {
            Location location = new Location("gps");
            location.setLatitude(25.038141);
            location.setLongitude(121.550246);
            return location;
        } else {
            return lastLocation;
        }
    }

    public final boolean hasLocation() {
        return lastLocation != null;
    }

    private boolean isApiConnected() {
        return apiClient != null && apiClient.isConnected();
    }

    public final void disconnect() {
        // Updates are removed before disconnecting, while the client is still connected.
        if (apiClient != null && isApiConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, LocationHelper.this);
            apiClient.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Failures reach the callback only if start has set one and release has not cleared it.
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        requestLocationUpdates();
        if (callback != null) {
            callback.onReady();
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // Stored before the callback runs, so getLocation called inside onLocation already returns
        // the new fix.
        this.lastLocation = location;
        if (callback != null) {
            callback.onLocation(location);
        }
    }

    public final void requestLocationUpdates() {
        if (apiClient != null && isApiConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    apiClient,
                    LocationRequest.create()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            .setInterval(INTERVAL)
                            .setFastestInterval(INTERVAL), LocationHelper.this);
        }
    }

    public final void removeLocationUpdates() {
        if (apiClient != null && isApiConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    apiClient,
                    LocationHelper.this);
        }
    }

    /**
     * The new callback replaces any earlier one. Without fine-location permission, no callback
     * method is invoked; an already connected client gets onReady immediately, otherwise onReady
     * follows from onConnected.
     */
    public final void start(LocationCallback callback) {
        this.callback = callback;
        Context context = AppContextHolder.getInstance().getContext();
        boolean isLocationPermissionGranted = PermissionChecker.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;

        if (isLocationPermissionGranted) {
            if (isApiConnected()) {
                if (this.callback != null) {
                    this.callback.onReady();
                }
            } else if (apiClient != null) {
                apiClient.connect();
            }
        }
    }

    public final void release() {
        // The singleton itself survives, so start can be called again later to reconnect.
        disconnect();
        callback = null;
    }

    public interface LocationCallback {
        void onReady();

        void onLocation(Location location);

        void onFailed();
    }
}
