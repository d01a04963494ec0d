/*
 * Reports the system's low-memory flag through the activity manager, using the app context held by
 * AppContextHolder.
 */
package com.torlanix.module.base.util;

import android.app.ActivityManager;
import android.content.Context;

import com.torlanix.module.base.app.context.AppContextHolder;

/**
 * Tells whether the device is short of memory, in which case the launchers restart from the main
 * screen before opening their target.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    public static boolean isLowMemory() {
        ActivityManager activityManager = (ActivityManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            // With no activity manager the device is treated as not short of memory.
            return false;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // The flag the system sets in MemoryInfo when available memory falls to its low-memory
        // threshold.
        return memoryInfo.lowMemory;
    }
}
