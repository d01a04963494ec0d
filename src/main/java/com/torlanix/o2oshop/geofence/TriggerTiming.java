/*
 * Computes, for one model, how long ago it last triggered and how long its delay lasts, both in
 * milliseconds, for GeofenceFilter's delay check.
 */
package com.torlanix.o2oshop.geofence;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.module.base.util.DateUtil;

import java.util.Date;

public final class TriggerTiming {

    long elapsedSinceTrigger;
    long delayMillis;

    public TriggerTiming(O2OLBSGeoModel model) {
        // abs counts a trigger time in the future as elapsed time too, so a trigger 5,000 ms ahead
        // gives 5,000.
        this.elapsedSinceTrigger = Math.abs((new Date().getTime() - model.getTriggerTime()));
        this.delayMillis = DateUtil.daysToMillis(model.getDelay());
    }
}
