/*
 * Decides whether the current moment falls inside a model's start and end dates, both inclusive,
 * and logs the outcome. The dates are copied from the model when the rule is built and are parsed
 * again on every call.
 */
package com.torlanix.o2oshop.geofence;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.navigation.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class GeofenceDateRule {

    private String startDate;
    private String endDate;

    public GeofenceDateRule(O2OLBSGeoModel model) {
        this.startDate = model.getStartDate();
        this.endDate = model.getEndDate();
    }

    public boolean isWithinValidPeriod() {
        boolean result = false;

        // The pattern expects a date and a time joined by a literal T, with no zone, so the text
        // is read in the device's default time zone.
        String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        try {
            long start = simpleDateFormat.parse(startDate).getTime();
            long finish = simpleDateFormat.parse(endDate).getTime();
            long now = System.currentTimeMillis();
            // Both ends are inclusive, and a start later than the end makes every moment fail.
            result = now >= start && now <= finish;
            UiUtils.logCaller("ispass "+result);
        } catch (ParseException e) {
            // An unparseable date counts as outside the period instead of propagating the
            // exception.
            UiUtils.logCaller("GeofenceTriggerRule error msg:" + e.getMessage());
            e.printStackTrace();
            result = false;
            UiUtils.logCaller("ispass "+result);
        }

        return result;
    }
}
