// Stand-in for Google Analytics for Android (com.google.android.gms:play-services-analytics), which no registry serves.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Makes trackers and holds the dispatch settings.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public boolean dryRun;
    public int localDispatchPeriod;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Only stored here; in the real library, dry run keeps hits from being sent.
     */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public void setLocalDispatchPeriod(int seconds) {
        this.localDispatchPeriod = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
