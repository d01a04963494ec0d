// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics), which no registry serves.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the hits it is sent, each with the values set on the tracker.
 */
public class Tracker {

    public final String trackingId;
    public final Map<String, String> values = Collections.synchronizedMap(new HashMap<String, String>());
    public final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void setTitle(String title) {
        set("&dt", title);
    }

    public void setAppName(String appName) {
        set("&an", appName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", String.valueOf(enabled));
    }

    /**
     * Unlike the library, which dispatches the hit to Google Analytics, this stub only stores the
     * tracker's values merged with params in sentHits.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(values);
        hit.putAll(params);
        sentHits.add(hit);
    }
}
