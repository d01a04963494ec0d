/*
 * Remembers items by identity, not by equals, so two equal but distinct objects are each reported
 * once. The set only grows, so one tracker reports an item at most once over its whole life.
 */
package com.torlanix.analytics;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Reports each item's impression once: the first time an item is tracked its listener is called,
 * later calls for the same item are ignored.
 */
public final class ImpressionTracker<T> {

    /** Receives the item and its list position when it is first seen. */
    public interface OnImpressionListener {
        void onImpression(Object item, int pos);
    }

    private final Set<T> seen = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());

    public void track(T item, int pos, OnImpressionListener listener) {
        // Null items are neither reported nor remembered. A null listener still marks the item as
        // seen, so that item is never reported later.
        if (item != null && seen.add(item) && listener != null) {
            listener.onImpression(item, pos);
        }
    }
}
