/*
 * Remembers the last delivered item and its time on the elapsed-realtime clock, which does not
 * jump when the wall clock is changed.
 */
package com.torlanix.analytics;

import android.os.SystemClock;

/**
 * Passes item clicks on to a callback, dropping a repeated click on the same item that comes
 * within {@link #REPEAT_WINDOW_MS}, so a double tap is reported once.
 */
public final class ClickDispatcher<T> {

    static final long REPEAT_WINDOW_MS = 500L;

    private T lastItem;
    private long lastTime;

    public void dispatch(T item, int index, OnItemClick callback) {
        long now = SystemClock.elapsedRealtime();
        // Items are compared with ==. For the same object clicked at 1000 and 1300 ms, the second
        // click is dropped; at 1600 ms it passes. A dropped click does not update lastTime, so the
        // window counts from the last delivered click.
        if (item == lastItem && now - lastTime < REPEAT_WINDOW_MS) {
            return;
        }
        lastItem = item;
        lastTime = now;
        callback.onItemClick(item, index);
    }

    public interface OnItemClick {
        void onItemClick(Object item, int index);
    }
}
