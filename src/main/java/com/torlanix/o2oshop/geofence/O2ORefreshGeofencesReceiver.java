/*
 * Restarts geofence registration when the refresh broadcast arrives. If Play services are
 * available, it starts O2OLBSServiceByGMS while LBS is on and then schedules the following
 * refresh, so the cycle keeps repeating.
 */
package com.torlanix.o2oshop.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torlanix.AppGlobals;
import com.torlanix.module.base.util.PlayServicesUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.GeofenceRefreshScheduler;
import com.torlanix.navigation.UiUtils;

/**
 * O2O LBS Refresh Geofences on the {@link #ACTION_REFRESH_GEOFENCES} broadcast
 * and schedules the next refresh with {@link GeofenceRefreshScheduler}.
 */
public class O2ORefreshGeofencesReceiver extends BroadcastReceiver {

    /**
     * A public static field that is not final, so each broadcast is compared with its current
     * value.
     */
    public static String ACTION_REFRESH_GEOFENCES = "com.torlanix.o2oshop.geofence.REFRESH_GEOFENCES";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if (action.equals(ACTION_REFRESH_GEOFENCES)) {

            // Without Play services the method returns before scheduling, so this receiver
            // schedules no further refresh.
            if (!PlayServicesUtil.isGooglePlayAvailable(context)) {
                return;
            }

            if (AppConfig.getInstance().hasLbs()) {
                AppGlobals.application.startService(new Intent(AppGlobals.application, O2OLBSServiceByGMS.class));
            }
            UiUtils.logCaller("Location ReConnected");
            GeofenceRefreshScheduler.scheduleGeofenceRefresh(context);
        }
    }
}
