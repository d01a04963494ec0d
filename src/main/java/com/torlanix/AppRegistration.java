/*
 * Records and reads the time the device registered, kept as a formatted date string in a
 * preference file of its own. set stores the current time using the date format resource.
 * getRegisterTime parses the string back with the same format into epoch milliseconds.
 */
package com.torlanix;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class AppRegistration {

    private static AppRegistration instance;
    SharedPreferences prefs;

    public AppRegistration() {
        prefs = AppGlobals.getContext().getSharedPreferences("com.torlanix.app.migration", Context.MODE_PRIVATE);
    }

    /**
     * Lazy singleton without synchronisation, and the constructor needs AppGlobals already built.
     */
    public static AppRegistration getInstance() {
        if (instance == null)
            instance = new AppRegistration();

        return instance;
    }

    /**
     * Stores now as the time the device registered with the shop.
     */
    public final void set(Context context) {
        String format = context.getResources().getString(R.string.date_format_yyyy_mm_dd_hh_mm);
        // SimpleDateFormat uses the default locale and time zone, so the stored text reflects the
        // device settings at write time.
        prefs.edit().putString("appRegisterDate", new SimpleDateFormat(format).format(new java.util.Date())).apply();
    }

    public final long getRegisterTime() {

        // With nothing stored, the fixed fallback string is parsed. If it does not fit the format
        // resource, the parse fails and 0 is returned.
        String dateString = prefs.getString("appRegisterDate", "2013/07/01 00:00");

        long registerTimeInMillisecond = 0;

        try {
            DateFormat sdf = new SimpleDateFormat(
                    AppGlobals.getResources().getString(R.string.date_format_yyyy_mm_dd_hh_mm));
            registerTimeInMillisecond = sdf.parse(dateString).getTime();

        } catch (ParseException exception) {
            exception.getStackTrace();
        }

        return registerTimeInMillisecond;
    }

}
