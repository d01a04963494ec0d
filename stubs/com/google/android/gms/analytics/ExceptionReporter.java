// Stand-in for Google Analytics' ExceptionReporter (com.google.android.gms:play-services-analytics), which no registry serves.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an uncaught exception to the tracker, then hands it on to the previous handler.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler original;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler original, Context context) {
        this.tracker = tracker;
        this.original = original;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "exception");
        // This stub uses the throwable's string form; the real reporter builds a parsed
        // description with thread and location.
        hit.put("&exd", String.valueOf(throwable));
        hit.put("&exf", "1");
        tracker.send(hit);
        if (original != null) {
            original.uncaughtException(thread, throwable);
        }
    }
}
