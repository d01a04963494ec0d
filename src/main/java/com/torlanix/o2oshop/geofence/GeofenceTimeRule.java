/*
 * Checks whether a model is active at this moment: the flag for the current weekday must equal 1,
 * and the current time must lie between the model's start and end times for today, both inclusive.
 * The times are joined with today's year, month and day into text, parsed with the app's date-time
 * pattern from DateFormats, and compared with the clock.
 */
package com.torlanix.o2oshop.geofence;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.module.base.config.DateFormats;
import com.torlanix.navigation.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class GeofenceTimeRule {

    private O2OLBSGeoModel geoModel;

    public GeofenceTimeRule(O2OLBSGeoModel model) {
        this.geoModel = model;
    }

    public boolean isActiveNow() {

        O2OLBSGeoModel model = geoModel;
        boolean isEnableDay = false;
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone and locale, and any flag value other
        // than exactly 1 disables that day.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                isEnableDay = model.getSun() == 1;
                break;
            case Calendar.MONDAY:
                isEnableDay = model.getMon() == 1;
                break;
            case Calendar.TUESDAY:
                isEnableDay = model.getTue() == 1;
                break;
            case Calendar.WEDNESDAY:
                isEnableDay = model.getWed() == 1;
                break;
            case Calendar.THURSDAY:
                isEnableDay = model.getThu() == 1;
                break;
            case Calendar.FRIDAY:
                isEnableDay = model.getFri() == 1;
                break;
            case Calendar.SATURDAY:
                isEnableDay = model.getSat() == 1;
                break;
            default:
                break;
        }

        if (isEnableDay) {
            String timeFormat = DateFormats.getDateTimeFormat();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat);
            Calendar curCalendar = Calendar.getInstance();
            Date startTime;
            Date endTime;
            try {
                // The text is year/month/day, a space, then the stored time, and the month is
                // shifted by one because Calendar months start at zero, so March, index 2, is
                // written as 3. If DateFormats.getDateTimeFormat does not accept this
                // slash-separated form, ParseException makes the rule return false.
                startTime = simpleDateFormat.parse(curCalendar.get(Calendar.YEAR) + "/"
                        + (curCalendar.get(Calendar.MONTH) + 1) + "/"
                        + curCalendar.get(Calendar.DAY_OF_MONTH) + " "
                        + geoModel.getStartTime());

                endTime = simpleDateFormat.parse(curCalendar.get(Calendar.YEAR) + "/"
                        + (curCalendar.get(Calendar.MONTH) + 1) + "/"
                        + curCalendar.get(Calendar.DAY_OF_MONTH) + " "
                        + geoModel.getEndTime());

                long now = new Date(System.currentTimeMillis()).getTime();
                long start = startTime.getTime();
                long finish = endTime.getTime();

                // Start and end are placed on the same day, so with a start of 22:00 and an end of
                // 02:00 the end comes before the start and no moment passes.
                if (now >= start && now <= finish) {
                    UiUtils.logCaller("ispass true");
                    return true;
                }
            } catch (ParseException e) {
                // A parse failure falls through to the false result below.
                e.printStackTrace();
            }
        }
        UiUtils.logCaller("ispass false");
        return false;
    }
}
