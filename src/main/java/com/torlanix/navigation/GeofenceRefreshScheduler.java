/*
 * Sets one alarm that broadcasts the geofence refresh action to O2ORefreshGeofencesReceiver an
 * hour from the call, choosing the most exact alarm call the device's Android version supports.
 */
package com.torlanix.navigation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torlanix.o2oshop.geofence.O2ORefreshGeofencesReceiver;

import java.util.Calendar;

/**
 * A helper class for managing refreshes to geofence data.
 */
public final class GeofenceRefreshScheduler {

	public static void scheduleGeofenceRefresh(Context mContext) {
		Calendar triggerTime = Calendar.getInstance();
		// Calendar.HOUR adds one hour to the current wall-clock time, which matches the RTC_WAKEUP
		// clock used below.
		triggerTime.add(Calendar.HOUR, 1);

		Intent i = new Intent(mContext, O2ORefreshGeofencesReceiver.class);
		i.setAction(O2ORefreshGeofencesReceiver.ACTION_REFRESH_GEOFENCES);
		// Cancelling this same PendingIntent (request code 1, same receiver and action) first
		// leaves at most one pending refresh, even after repeated calls.
		PendingIntent refreshIntent = PendingIntent.getBroadcast(mContext, 1, i, PendingIntent.FLAG_ONE_SHOT);

		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		am.cancel(refreshIntent);
		// API 23+ can fire during Doze with setExactAndAllowWhileIdle. API 19–22 uses setExact,
		// and older versions use set, which was already exact there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), refreshIntent);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				am.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), refreshIntent);
			} else {
				am.set(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), refreshIntent);
			}
		}
	}

}
