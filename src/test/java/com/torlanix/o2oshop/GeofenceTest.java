/*
 * Drives the app's geofence path without a real location client: launching schedules a refresh
 * alarm, firing it starts O2OLBSServiceByGMS, and connecting that service completes the refresh.
 * enter then hands O2OLBSIntentService an intent shaped like a geofence event, and notified reads
 * and clears the notifications it posted. The second test skips the refresh and fills
 * GeofenceDbHelper directly, so GeofenceFilter is checked alone against stored campaign rules.
 */
package com.torlanix.o2oshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlanix.data.model.newlbs.LBSDatum;
import com.torlanix.data.model.newlbs.LocationList;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.o2oshop.geofence.GeofenceFilter;
import com.torlanix.o2oshop.geofence.O2OLBSIntentService;
import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS;
import com.torlanix.o2oshop.geofence.O2ORefreshGeofencesReceiver;
import com.torlanix.o2oshop.geofence.db.GeofenceDbHelper;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.shop.LocationRoutes;

/**
 * Geofences: refreshed from the shop's stores, an entered store gives the campaign's notification once per delay,
 * and the campaign's date, weekday and hour rules.
 */
@RunWith(ShopTestRunner.class)
public class GeofenceTest {

    /**
     * The Robolectric application from which services, alarms and notifications are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static Geofence fence(int locationId) {
        // Every fence shares one centre and a 200 metre radius; only the request id, the location
        // id as text, tells them apart.
        return new Geofence.Builder().setRequestId(String.valueOf(locationId)).setCircularRegion(25.03, 121.56, 200)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
    }

    /** What Play services sends the app's geofence PendingIntent when the device enters the stores' fences. */
    private void enter(int... locationIds) {
        ArrayList<byte[]> fences = new ArrayList<>();
        for (int id : locationIds) {
            // Each fence is serialized to bytes, and the list goes under the geofence list extra
            // with the enter transition, the shape in which the intent service receives triggering
            // fences.
            fences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence(id)));
        }
        Intent event = new Intent(app, O2OLBSIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        // handleIntent runs the service's onHandleIntent on this thread, so its notifications
        // exist when the call returns.
        Robolectric.buildIntentService(O2OLBSIntentService.class, event).handleIntent();
    }

    /** The texts of the notifications shown, which are then cleared. */
    private List<String> notified() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        // Clearing after reading means each call reports only what was posted since the previous
        // one.
        manager.cancelAll();
        return texts;
    }

    @Test
    public void refreshedStoresNotifyOnEnteringOncePerDelay() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.launch();
        // Services started during launch are dropped, so the next started service read below is
        // the one the refresh alarm starts.
        shadowOf(app).clearStartedServices();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The first scheduled alarm must target O2ORefreshGeofencesReceiver; firing it acts as the
        // timer going off.
        ShadowAlarmManager.ScheduledAlarm refresh = alarms.peekNextScheduledAlarm();
        assertEquals(O2ORefreshGeofencesReceiver.class.getName(),
                shadowOf(refresh.operation).getSavedIntent().getComponent().getClassName());
        alarms.fireAlarm(refresh);
        AppDriver.settle();
        Intent start = shadowOf(app).getNextStartedService();
        O2OLBSServiceByGMS service = Robolectric.buildService(O2OLBSServiceByGMS.class, start).create()
                .startCommand(0, 1).get();
        service.onConnected(null);
        AppDriver.settle();

        // The campaign message every notification should carry.
        String message = LocationRoutes.geoName();
        enter(12);
        assertEquals(Collections.singletonList(message), notified());
        // Entering 11 and 12 together still gives a single notification, and after that neither
        // store notifies again within the delay.
        enter(11, 12);
        assertEquals(Collections.singletonList(message), notified());
        enter(11);
        enter(12);
        assertEquals(Collections.emptyList(), notified());
    }

    /** A store's model under a campaign of the given dates, hours and today's weekday flag. */
    private static O2OLBSGeoModel model(int locationId, String endDate, String startTime, String endTime, int today) {
        // Gson fills LBSDatum and LocationList by these property names, so they must match the
        // models' fields.
        JsonObject campaign = new JsonObject();
        campaign.addProperty("GeoName", "Welcome to store " + locationId);
        campaign.addProperty("Type", "location");
        campaign.addProperty("Radius", 200);
        campaign.addProperty("Delay", 1);
        campaign.addProperty("StartDate", "2020-01-01T00:00:00");
        campaign.addProperty("EndDate", endDate);
        campaign.addProperty("StartTime", startTime);
        campaign.addProperty("EndTime", endTime);
        // Every weekday is switched on first, then today's entry is overwritten with the flag, so
        // 0 turns off only the current day.
        for (String day : new String[] {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}) {
            campaign.addProperty(day, 1);
        }
        String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so on a Tuesday 3 - 1 = 2 picks
        // "Tue".
        campaign.addProperty(days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], today);
        JsonObject store = new JsonObject();
        store.addProperty("LocationId", locationId);
        store.addProperty("LocationName", "Store " + locationId);
        store.addProperty("Latitude", "25.03");
        store.addProperty("Longitude", "121.56");
        Gson gson = new Gson();
        return O2OLBSGeoModel.Builder(gson.fromJson(store, LocationList.class), gson.fromJson(campaign, LBSDatum.class));
    }

    @Test
    public void campaignRulesLeaveOutEndedDatesClosedHoursAndDaysOff() {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 12);
        // A one-minute window twelve hours ahead in HH:mm; at 09:15 it is 21:15:00 to 21:15:59, so
        // the present time falls outside it.
        String hoursAway = String.format(Locale.US, "%02d:%02d", later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        GeofenceDbHelper store = new GeofenceDbHelper(app);
        // Model 1 is open now; 2 has an end date already past, 3 is open only in the later window,
        // and 4 is off today, so only 1 should pass.
        store.save(Arrays.asList(
                model(1, "2099-12-31T23:59:59", "00:00:00", "23:59:59", 1),
                model(2, "2021-12-31T23:59:59", "00:00:00", "23:59:59", 1),
                model(3, "2099-12-31T23:59:59", hoursAway + ":00", hoursAway + ":59", 1),
                model(4, "2099-12-31T23:59:59", "00:00:00", "23:59:59", 0)));
        store.close();

        // All four fences trigger at once, and the filter keeps only the models whose campaign
        // rules allow the present time.
        List<O2OLBSGeoModel> passed = new GeofenceFilter().filterTriggeredModels(
                Arrays.asList(fence(1), fence(2), fence(3), fence(4)));
        assertEquals(1, passed.size());
        assertEquals(1, passed.get(0).getLocationId());
    }
}
