/*
 * Filters messages by priority before passing them to android.util.Log: with level Log.DEBUG (3),
 * a Log.VERBOSE (2) message is dropped, while a Log.INFO (4) message is printed.
 */
package com.torlanix.data;

import android.util.Log;

/**
 * Logger of the data layer: writes messages whose android.util.Log priority reaches the given level.
 */
public class DataLogger {

    private final int level;

    public DataLogger(int level) {
        this.level = level;
    }

    public void log(int priority, String tag, String message) {
        if (priority >= level) {
            Log.println(priority, tag, message);
        }
    }
}
