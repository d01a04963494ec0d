/*
 * Holds one shared logger that, while enabled is true, collects messages line by line in a public
 * buffer.
 */
package com.torlanix.retrofit;

public class DebugLogger {
    private static volatile DebugLogger ourInstance;

    public boolean enabled = false;

    public StringBuffer buffer = new StringBuffer();

    private DebugLogger() {
    }

    /**
     * The volatile field lets the unlocked first check see a fully constructed instance, and the
     * lock ensures only one thread creates it.
     */
    public static DebugLogger getInstance() {
        if (ourInstance == null) {
            synchronized (DebugLogger.class) {
                if (ourInstance == null) {
                    ourInstance = new DebugLogger();
                }
            }
        }
        return ourInstance;
    }

    public final void log(String message) {
        if (enabled) {
            buffer.append(message + "\n");
        }
    }
}
