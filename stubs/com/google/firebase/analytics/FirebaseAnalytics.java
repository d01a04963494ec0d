// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry serves.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the logged events and the user properties.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<String, String>());

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * This stub keeps only the event name and drops params, while the library's logEvent sends the
     * event and its parameters to Firebase.
     */
    public void logEvent(String name, Bundle params) {
        events.add(name);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
