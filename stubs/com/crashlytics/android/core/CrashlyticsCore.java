// Stand-in for Crashlytics' CrashlyticsCore (com.crashlytics.sdk.android:crashlytics-core), which no registry serves.
package com.crashlytics.android.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the custom keys that go with crash reports.
 */
public class CrashlyticsCore {

    /**
     * Only kept here; real Crashlytics sends them with reports.
     */
    public final Map<String, Object> keys = new ConcurrentHashMap<>();

    public void setInt(String key, int value) {
        keys.put(key, value);
    }

    public void setString(String key, String value) {
        keys.put(key, value == null ? "" : value);
    }
}
