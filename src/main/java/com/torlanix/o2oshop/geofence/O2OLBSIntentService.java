/*
 * Handles geofence transition intents on the service's worker thread and turns an enter event into
 * one local notification. The triggering geofences go through GeofenceFilter, which also records
 * the trigger; when several models pass, DistanceComparator sorts them and the nearest is chosen.
 * The chosen model is reported to analytics and mapped by its type to a link target. That target
 * and the model's names go as extras into a redirect intent that opens the welcome page before
 * MainActivity. Every notification uses one fixed id, so a new one replaces the previous one.
 */
package com.torlanix.o2oshop.geofence;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.MainActivity;
import com.torlanix.NotificationBuilderHolder;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.types.LinkType;
import com.torlanix.module.base.util.VersionUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.RedirectIntentBuilder;
import com.torlanix.navigation.UiUtils;
import com.torlanix.notification.NotificationHelper;
import com.torlanix.o2oshop.model.EmptyO2OLBSGeoModel;

import java.util.Collections;
import java.util.List;

/**
 * Detected O2O Geofence and send Notification.
 */

public class O2OLBSIntentService extends IntentService {

    /**
     * Name handed to IntentService for its worker thread.
     */
    private static final String CLASS_NAME = O2OLBSIntentService.class.getName();

    private NotificationHelper notificationHelper;
    /**
     * Created once per service instance and reused for every intent; GeofenceFilter has no fields,
     * so this reuse shares no state.
     */
    private GeofenceFilter geofenceFilter;

    public O2OLBSIntentService() {
        super(CLASS_NAME);
        geofenceFilter = new GeofenceFilter();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        notificationHelper = new NotificationHelper();
        UiUtils.logCaller("O2OLBSIntentService is onHandleIntent ");

        // Get the geofencing event from the intent
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // If there's no geofencing event for the current intent, skip it
        if (null == geofencingEvent) {
            return;
        }
        if (geofencingEvent.hasError()) {
            // Errors are only logged, and no notification is sent.
            String errorMessage = "LBS error code:" + geofencingEvent.getErrorCode();
            UiUtils.logCaller(errorMessage);
        } else {
            // Get the transition type
            int transitionType = geofencingEvent.getGeofenceTransition();
            if (transitionType == Geofence.NEVER_EXPIRE) {
                UiUtils.logCaller("never expire geofence here");
                return;
            }
            switch (transitionType) {
                case Geofence.GEOFENCE_TRANSITION_ENTER:
                    UiUtils.logCaller("O2OLBSIntentService is GEOFENCE_TRANSITION_ENTER");

                    // One enter event can report several geofences when the device is inside
                    // overlapping areas.
                    List<Geofence> geofenceList = geofencingEvent.getTriggeringGeofences();
                    // A null list breaks out of the switch and an empty list returns; either way
                    // nothing is shown.
                    if (null == geofenceList)
                        break;
                    if (geofenceList.size() <= 0) {
                        return;
                    }
                    // Filtering also updates the trigger time of each passing model in the
                    // database, which restarts that model's delay.
                    List<O2OLBSGeoModel> triggeredModels = geofenceFilter.filterTriggeredModels(geofenceList);
                    if (triggeredModels.size() <= 0) {
                        return;
                    }
                    O2OLBSGeoModel triggeredModel;
                    // A single model needs no sort; with more than one, the sort reorders the
                    // filter's list in place and the nearest moves to index 0.
                    if (triggeredModels.size() == 1) {
                        triggeredModel = triggeredModels.get(0);
                    } else if (triggeredModels.size() > 1) {
                        // two or multiple active geofences. choose the closest one
                        Collections.sort(triggeredModels, new DistanceComparator());
                        triggeredModel = triggeredModels.get(0);
                    } else {
                        triggeredModel = new EmptyO2OLBSGeoModel();
                    }
                    if (triggeredModel instanceof EmptyO2OLBSGeoModel)
                        break;
                    String lbsName = triggeredModel.getLbsName();
                    String locationName = triggeredModel.getLocationName();
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                    // The event uses category lbs_log, action receive_lbs and the lbs name as
                    // label, and its custom dimensions carry the shop id, the package name and the
                    // location name under the indexes ShoppingAnalytics returns.
                    ShoppingAnalytics.trackEventDetailed("lbs_log", "receive_lbs", lbsName,
                            eventBuilder.setCustomDimension(ShoppingAnalytics.getCodeOne(), String.valueOf(AppConfig.getInstance().getShopId()))
                                    .setCustomDimension(ShoppingAnalytics.getCodeTwo(), AppGlobals.application.getPackageName())
                                    .setCustomDimension(ShoppingAnalytics.getCodeFour(), locationName).build());

                    NotificationBuilderHolder notificationBuilderHolder = new NotificationBuilderHolder(this);
                    String pushMsg = triggeredModel.getGeoName();
                    NotifyMessage notifyMessage = new NotifyMessage();
                    // The model type decides where a tap leads: "location" opens the location
                    // list, "coupon" opens a coupon whose id goes in CustomField1, and any other
                    // value, null included, falls back to the shop home.
                    if ("location".equals(triggeredModel.getType())) {
                        notifyMessage.TargetType = LinkType.LocationList.toString();
                    } else if ("coupon".equals(triggeredModel.getType())) {
                        notifyMessage.TargetType = LinkType.Coupon.toString();
                        notifyMessage.CustomField1 = String.valueOf(triggeredModel.getCouponId());
                    } else {
                        notifyMessage.TargetType = LinkType.ShopHome.toString();
                    }

                    // The extras carry the lbs and location names, plus the NotifyMessage parcel
                    // that picks the screen shown after the welcome page.
                    Bundle bundle = new Bundle();
                    bundle.putString("com.torlanix.o2o.lbsId", triggeredModel.getLbsName());
                    bundle.putString("com.torlanix.o2o.locationId", triggeredModel.getLocationName());
                    bundle.putParcelable("com.torlanix.o2o.notify.message", notifyMessage);
                    Intent targetIntent = new RedirectIntentBuilder()
                            .toWelcomePage(this)
                            .withRedirectActivity(MainActivity.class)
                            .withExtras(bundle)
                            .intent;
                    // The shop id is the request code, and FLAG_UPDATE_CURRENT replaces the extras
                    // of a matching existing PendingIntent, so a later notification for the same
                    // shop overwrites the earlier tap target.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, AppConfig.getInstance().getShopId(), targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // The geo name serves as both the body text and the ticker, and the app name
                    // is the title.
                    notificationBuilderHolder.builder.setContentText(pushMsg);
                    notificationBuilderHolder.builder.setContentIntent(pendingIntent);

                    String i = triggeredModel.getGeoName();
                    notificationBuilderHolder.builder.setTicker(i);

                    String appName = getString(R.string.app_name);
                    notificationBuilderHolder.builder.setContentTitle(appName);
                    notificationBuilderHolder.builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

                    // The launcher icon is set as the large icon only on Lollipop and later.
                    if (VersionUtil.isLollipopOrLater()) {
                        notificationBuilderHolder.builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.ic_launcher));
                    }

                    // Channel id used on Android O and later
                    notificationBuilderHolder.builder.setChannelId("torlanix-notification");

                    Notification notification = notificationBuilderHolder.builder.build();
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationHelper.prepare(this);

                    // Because the id is fixed, a new geofence notification replaces the one still
                    // shown instead of stacking.
                    manager.notify(134217728, notification);
                    break;
                default:
                    // Exit, dwell and any other transition values are only logged.
                    UiUtils.logCaller("O2OLBSIntentService is GEOFENCE_DEFAULT");
            }
        }
    }
}
