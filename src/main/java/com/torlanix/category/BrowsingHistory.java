/*
 * Keeps the list as one comma-joined string in private preferences, such as "12,5,7". add reads
 * the string, moves the id to the front, trims the list and writes it back; getIds parses it.
 */
package com.torlanix.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The ids of the sale pages the user viewed, newest first, at most 50, kept in shared
 * preferences.
 */
public final class BrowsingHistory {

    private static final String PREFS_NAME = "com.torlanix.category.browsinghistory";
    private static final String KEY_IDS = "salePageIds";
    private static final int MAX_SIZE = 50;

    private BrowsingHistory() {
    }

    /** Puts the sale page first in the history. */
    public static void add(Context context, int salePageId) {
        ArrayList<Integer> ids = getIds(context);
        // Integer.valueOf makes this remove(Object), which drops an earlier entry of the same id
        // rather than the element at that index. For example, [5,12,7] plus 12 gives [12,5,7].
        ids.remove(Integer.valueOf(salePageId));
        ids.add(0, salePageId);
        // Drops the oldest entries from the end until 50 remain.
        while (ids.size() > MAX_SIZE) {
            ids.remove(ids.size() - 1);
        }
        prefs(context).edit().putString(KEY_IDS, TextUtils.join(",", ids)).apply();
    }

    public static ArrayList<Integer> getIds(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        // The empty default splits into one empty string, which is skipped, so the result is an
        // empty list.
        String stored = prefs(context).getString(KEY_IDS, "");
        for (String id : stored.split(",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
