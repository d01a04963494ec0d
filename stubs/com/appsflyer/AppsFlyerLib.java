// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer:af-android-sdk), which no registry serves.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Records the tracked events and the settings.
 */
public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public String devKey;
    public String currencyCode;
    public String gcmProjectNumber;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void startTracking(Application application, String key) {
        this.devKey = key;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setGCMProjectNumber(String projectNumber) {
        this.gcmProjectNumber = projectNumber;
    }

    public void enableUninstallTracking(String projectNumber) {
        this.gcmProjectNumber = projectNumber;
    }

    /**
     * Only the name is recorded and eventValues is dropped; the real SDK sends the event and its
     * values to AppsFlyer.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(eventName);
    }

    public void sendDeepLinkData(Activity activity) {
        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
            events.add("deep_link:" + activity.getIntent().getDataString());
        }
    }
}
