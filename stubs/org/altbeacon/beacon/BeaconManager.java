// Stand-in for AltBeacon's BeaconManager (org.altbeacon:android-beacon-library), which no registry serves; with the two members this app calls on it.
package org.altbeacon.beacon;

import android.content.Context;

/**
 * The app's beacon manager: knows the CDN host to load beacon data from and a tracker that is
 * started once the device is registered. The stand-in only records both.
 */
public class BeaconManager {

    private static BeaconManager instance;

    private final Tracker tracker = new Tracker();
    public String cdnHost;

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    /** Watches for beacons once started. */
    public static class Tracker {

        public boolean started;

        public void start() {
            started = true;
        }
    }
}
