/*
 * Keeps one private preferences file. Its keys are sale page ids as text and its values are the
 * times the pages were added; clear empties the whole file.
 */
package com.torlanix.module.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers sale pages newly added to the trace list that the user has not looked at yet; the
 * sidebar marks the trace list while any is stored.
 */
public final class ContextHelper {

    /**
     * Public, so callers can check whether any key is stored.
     */
    public final SharedPreferences sharedPreferences;

    public ContextHelper(Context context) {
        this.sharedPreferences = context.getSharedPreferences("com.torlanix.trace.updates", Context.MODE_PRIVATE);
    }

    /** Records that the sale page was just added to the trace list. */
    public void updateTrace(long salePageId) {
        // Adding the same page again overwrites its time. apply writes in the background and does
        // not wait for the disk.
        sharedPreferences.edit().putLong(String.valueOf(salePageId), System.currentTimeMillis()).apply();
    }

    /** Forgets every recorded update, once the trace list has been seen. */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }
}
