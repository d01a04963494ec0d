// Stand-in for Crashlytics' Crashlytics kit (com.crashlytics.sdk.android:crashlytics), which no registry serves.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the crash-report log, the reported exceptions and the user id in memory and writes them
 * to the Android log.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static final int MAX_ENTRIES = 200;
    private static final Crashlytics INSTANCE = new Crashlytics();

    /** The log lines, oldest first (at most 200). */
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
    /** The reported exceptions, oldest first (at most 200). */
    public static final List<Throwable> EXCEPTIONS = Collections.synchronizedList(new ArrayList<Throwable>());
    public static String userIdentifier;

    public final CrashlyticsCore core = new CrashlyticsCore();

    public boolean disabled;

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void log(String message) {
        add(LOG, message);
        // The real kit's log(String) only adds to the crash log; this stub also writes it to
        // logcat.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(int priority, String tag, String message) {
        add(LOG, tag + ": " + message);
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(message));
    }

    /**
     * Kept in memory and in logcat here; the real kit records a non-fatal report and uploads it.
     */
    public static void logException(Throwable throwable) {
        add(EXCEPTIONS, throwable);
        Log.w(TAG, "reported", throwable);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    private static <T> void add(List<T> list, T item) {
        list.add(item);
        if (list.size() > MAX_ENTRIES) {
            list.remove(0);
        }
    }

    public static class Builder {

        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public Crashlytics build() {
            INSTANCE.disabled = disabled;
            return INSTANCE;
        }
    }
}
