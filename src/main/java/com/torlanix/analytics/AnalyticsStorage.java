/*
 * Works as a bounded in-memory queue guarded by the instance lock. add appends a hit, and takeAll
 * copies and clears in one step, so each stored hit is handed out once.
 */
package com.torlanix.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The hits of {@link AnalyticsHub} that could not be sent yet (at most 100; the oldest are
 * dropped first).
 */
public final class AnalyticsStorage {

    private static final int MAX_HITS = 100;

    private final List<Map<String, String>> pending = new ArrayList<>();

    public synchronized void add(Map<String, String> hit) {
        pending.add(hit);
        // Adding the 101st hit drops the one at index 0, which is the oldest. The contents exist
        // only in memory.
        if (pending.size() > MAX_HITS) {
            pending.remove(0);
        }
    }

    /** Returns the stored hits and forgets them. */
    public synchronized List<Map<String, String>> takeAll() {
        List<Map<String, String>> hits = new ArrayList<>(pending);
        pending.clear();
        return hits;
    }
}
