/*
 * Turns the geofences reported in one transition into the stored models that should notify now.
 * Each request id is parsed as an integer location id and looked up in the geofence database. A
 * model is kept only when its delay since the last trigger has passed, today's weekday and time
 * window allow it, and its date period covers now. Kept models are written back through update in
 * one batch, and the database helper is closed before returning; when the LBS feature is off, an
 * empty list is returned.
 */
package com.torlanix.o2oshop.geofence;

import android.annotation.SuppressLint;

import com.google.android.gms.location.Geofence;
import com.torlanix.AppGlobals;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.UiUtils;
import com.torlanix.o2oshop.geofence.db.GeofenceDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Selected actually triggered Geofence-model from raw geofence-list.
 */

public final class GeofenceFilter {

    /**
     * Return a O2OLBSGeoModel list based on the current time and trigger time.
     *
     * @param geofenceList raw geofence-list include all region LBS geofence
     * @return list of actually triggered LBS model.
     */
    @SuppressLint("SimpleDateFormat")
    public List<O2OLBSGeoModel> filterTriggeredModels(List<Geofence> geofenceList) {

        List<O2OLBSGeoModel> list = new ArrayList<>();
        boolean needUpdate = false;

        // The store is opened inside the loop for each geofence and closed once after it, and
        // close runs on every path that returns normally.
        GeofenceDbHelper geofenceStore = new GeofenceDbHelper(AppGlobals.application);

        if (AppConfig.getInstance().hasLbs()) {
            UiUtils.logCaller("geofenceList size():" + geofenceList.size());
            for (Geofence geo : geofenceList) {

                if (!StringUtil.isBlank(geo.getRequestId())) {
                    // Request ids are read as numeric location ids, and a non-numeric id throws
                    // NumberFormatException out of the method.
                    final Integer targetGeoId = Integer.parseInt(geo.getRequestId());

                    geofenceStore.open();
                    List<O2OLBSGeoModel> resultList = geofenceStore.findByLocationId(targetGeoId);
                    O2OLBSGeoModel model = null;
                    // When several rows share a location id, only the first is used.
                    if (resultList.size() > 0) {
                        model = resultList.get(0);
                    }

                    if (null != model) {
                        TriggerTiming timing = new TriggerTiming(model);
                        UiUtils.logCaller("cur " + timing.elapsedSinceTrigger + "delay " + timing.delayMillis);
                        // The comparison is strict, so an elapsed time exactly equal to the delay
                        // still holds the model back.
                        boolean isDelayPass = timing.elapsedSinceTrigger > timing.delayMillis;

                        // Time rule
                        GeofenceTimeRule timeRule = new GeofenceTimeRule(model);

                        // Date rule
                        final GeofenceDateRule dateRule = new GeofenceDateRule(model);

                        // needUpdate is reassigned for each model, and && short-circuits, so the
                        // time and date rules are only checked once the delay has passed.
                        needUpdate = isDelayPass && timeRule.isActiveNow() && dateRule.isWithinValidPeriod();
                        if (needUpdate) {
                            list.add(model);
                        }
                    }
                }
            }

            // Every model that passed is stored as triggered now.
            if (!list.isEmpty()) {
                geofenceStore.update(list);
            }
        }
        geofenceStore.close();
        return list;
    }
}
