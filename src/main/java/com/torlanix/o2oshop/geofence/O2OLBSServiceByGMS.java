/*
 * A sticky background service that registers geofences with Google Play services. On each start
 * with the LBS feature on, it waits for LocationHelper to report ready or failed, builds a fresh
 * GoogleApiClient when Play services are available, connects it, and schedules the next refresh.
 * Once connected, it either downloads the shop's LBS list, stores it and registers every location,
 * or, when O2OConvenient reports no change, registers again what is already stored. All
 * registrations point at O2OLBSIntentService through one PendingIntent keyed by the shop id.
 */
package com.torlanix.o2oshop.geofence;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.torlanix.AppGlobals;
import com.torlanix.data.model.newlbs.DONETLbsList;
import com.torlanix.data.model.newlbs.LBSDatum;
import com.torlanix.data.model.newlbs.LocationList;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.module.base.location.LocationHelper;
import com.torlanix.module.base.util.PlayServicesUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.GeofenceRefreshScheduler;
import com.torlanix.navigation.UiUtils;
import com.torlanix.o2oshop.O2OConvenient;
import com.torlanix.o2oshop.geofence.db.GeofenceDbHelper;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subscribers.DisposableSubscriber;

public class O2OLBSServiceByGMS extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Replaced in the location callbacks and set to null in onDestroy, and every use first checks
     * for null or for a live connection.
     */
    GoogleApiClient googleApiClient;
    /**
     * One database helper serves the whole service lifetime and is closed in onDestroy.
     */
    GeofenceDbHelper geofenceStore = new GeofenceDbHelper(AppGlobals.application);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is disconnected before the reference is dropped so its connection to Play
        // services is released.
        disconnectGoogleApi();
        googleApiClient = null;
        geofenceStore.close();
    }

    boolean isGoogleApiConnected() {

        if (null != googleApiClient) {
            return googleApiClient.isConnected();
        }
        return false;
    }

    void disconnectGoogleApi() {
        if (null != googleApiClient) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (AppConfig.getInstance().hasLbs()) {
            // Location start is asynchronous, and the client is built and connected only from the
            // callbacks, so onConnected runs after LocationHelper has answered.
            LocationHelper.getInstance().start(new LocationHelper.LocationCallback() {
                @Override
                public void onReady() {

                    if (PlayServicesUtil.isGooglePlayAvailable(O2OLBSServiceByGMS.this)) {
                        // The previous client is disconnected before it is replaced, so repeated
                        // starts do not leave older clients connected.
                        disconnectGoogleApi();
                        googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(O2OLBSServiceByGMS.this)
                                .addOnConnectionFailedListener(O2OLBSServiceByGMS.this)
                                .build();
                    }
                    // When Play services are unavailable the old client is kept; if it is still
                    // connected, it is disconnected here and then connected again below, which
                    // makes onConnected run once more.
                    if (isGoogleApiConnected()) {
                        disconnectGoogleApi();
                    }
                    if (null != googleApiClient) {
                        googleApiClient.connect();
                    }
                }

                @Override
                public void onFailed() {

                    // On failure the service still connects without a fix, and onConnected then
                    // fetches the list without coordinates.
                    LocationHelper.getInstance().removeLocationUpdates();

                    if (PlayServicesUtil.isGooglePlayAvailable(O2OLBSServiceByGMS.this)) {
                        disconnectGoogleApi();
                        googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(O2OLBSServiceByGMS.this)
                                .addOnConnectionFailedListener(O2OLBSServiceByGMS.this)
                                .build();
                    }
                    if (isGoogleApiConnected()) {
                        disconnectGoogleApi();
                    }
                    if (null != googleApiClient) {
                        googleApiClient.connect();
                    }
                }

                @Override
                public void onLocation(Location location) {
                    // Updates stop after the first fix, and this callback does not connect the
                    // client itself.
                    LocationHelper.getInstance().removeLocationUpdates();
                }
            });

            // Scheduled on every start while LBS is on, whether or not the location and Play
            // services steps succeed.
            GeofenceRefreshScheduler.scheduleGeofenceRefresh(getApplicationContext());
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, never bound, so binding returns no interface.
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {

        if (AppConfig.getInstance().hasLbs()) {
            O2OConvenient o2OConvenient = new O2OConvenient();
            // isChanged chooses between fetching the list from the server and reusing the stored
            // geofences; what it compares lives in O2OConvenient.
            boolean isChanged = o2OConvenient.isChanged(O2OLBSServiceByGMS.this);
            if (isChanged) {
                Location location = LocationHelper.getInstance().getLocation();
                // Without a fix, latitude and longitude are sent as null, so the list is requested
                // without coordinates.
                if (!LocationHelper.getInstance().hasLocation()) {

                    // Results arrive through onNext, while errors and completion do nothing, so a
                    // failed request leaves the stored geofences and their registrations as they
                    // were.
                    TorlaNixApiClient.getLbsList(AppConfig.getInstance().getShopId(), null, null).subscribeWith(new DisposableSubscriber<DONETLbsList>() {
                        @Override
                        public void onNext(DONETLbsList lbsList) {
                            handleLbsList(lbsList);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    TorlaNixApiClient.getLbsList(AppConfig.getInstance().getShopId(), location.getLatitude(), location.getLongitude()).subscribeWith(new DisposableSubscriber<DONETLbsList>() {
                        @Override
                        public void onNext(DONETLbsList lbsList) {
                            handleLbsList(lbsList);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            } else {
                refreshGeofences();
            }
        }
    }

    // Stores the received LBS locations and registers them as geofences
    private void handleLbsList(DONETLbsList lbsList) {
        // A missing datum or location list is skipped before anything is stored.
        if (lbsList != null && lbsList.getDatum() != null && lbsList.getDatum().getLocationLists() != null
                && lbsList.getDatum().getLocationLists().size() > 0) {
            List<O2OLBSGeoModel> geofenceList = new ArrayList<>();
            LBSDatum datum = lbsList.getDatum();
            if (datum.getLocationLists() != null) {
                for (LocationList locationList : datum.getLocationLists()) {
                    // Each location becomes one model, built from its own entry plus the shared
                    // datum.
                    geofenceList.add(O2OLBSGeoModel.Builder(locationList, datum));
                }
            }
            // The models are saved before registering, so O2OLBSIntentService can later look each
            // geofence up by its location id.
            geofenceStore.save(geofenceList);
            if (geofenceList.size() > 0) {
                addGeofences2(geofenceList);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection is not retried here; the next start builds a new client when Play
     * services are available.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Registers every stored model again without contacting the server; used when the list has not
     * changed.
     */
    void refreshGeofences() {
        List<O2OLBSGeoModel> geofenceList = geofenceStore.getAll();
        if (geofenceList != null && geofenceList.size() > 0) {
            addGeofences2(geofenceList);
        }
    }

    void addGeofences2(List<O2OLBSGeoModel> geofenceList) {
        Intent intent = new Intent(this, O2OLBSIntentService.class);
        // Because the shop id is the request code and FLAG_UPDATE_CURRENT is set, every
        // registration reuses the same PendingIntent, so all geofences deliver to one service.
        PendingIntent pendingIntent = PendingIntent.getService(this, ((AppConfig.getInstance().getShopId())), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        List<Geofence> myGeofenceList = toGeofences(geofenceList);
        // When the client is not connected, nothing is registered and no error is reported.
        if (isGoogleApiConnected()) {
            GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                    .addGeofences(myGeofenceList).build();
            // Adding a geofence whose request id is already registered replaces the earlier one,
            // so registering again does not duplicate areas.
            LocationServices.GeofencingApi.addGeofences(googleApiClient, geofencingRequest, pendingIntent);
        }
    }

    private static List<Geofence> toGeofences(List<O2OLBSGeoModel> entityList) {
        List<Geofence> geofenceList = new ArrayList<>();
        for (O2OLBSGeoModel entity : entityList)
            geofenceList.add(UiUtils.toGeofence(entity));
        return geofenceList;
    }
}
