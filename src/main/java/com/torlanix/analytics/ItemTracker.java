/*
 * Uses a HashSet, so two items count as the same when equals says so, unlike ImpressionTracker's
 * identity check. A null listener still records the item, so it is never reported afterwards.
 */
package com.torlanix.analytics;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports each item once: the first track call for an item reaches its listener, later calls for
 * the same item are dropped.
 */
public class ItemTracker<T> {

    /**
     * Does the actual reporting.
     */
    public interface TrackListener {
        void onTrack(Object object, int pos);
    }

    private final Set<T> trackedItems = new HashSet<>();

    public final void track(T item, int pos, TrackListener listener) {
        if (item != null && trackedItems.add(item) && listener != null) {
            listener.onTrack(item, pos);
        }
    }
}
