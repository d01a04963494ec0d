/*
 * Keeps each key's keyword list as one JSON array string in a private preferences file, and reads
 * and writes it on every call with no caching. addHistory reads the list through getHistory, moves
 * the keyword to the end, trims from the front and writes the whole array back.
 */
package com.torlanix.searchview;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Search keywords stored in shared preferences under a key, oldest first. A keyword searched
 * again moves to the end; at most 20 are kept.
 */
final class SearchHistory {

    private static final String PREFS_NAME = "com.torlanix.searchview.searchResult";
    private static final int MAX_SIZE = 20;

    private SearchHistory() {
    }

    /** The stored keywords, oldest first, or null when none were stored under the key. */
    static ArrayList<String> getHistory(Context context, String key) {
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return null;
        }
        ArrayList<String> history = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Unparseable JSON also gives null, the same result as a key that was never stored.
            return null;
        }
        return history;
    }

    static void addHistory(Context context, String keyword, String key) {
        // Blank keywords are ignored; a non-blank one is stored exactly as given, untrimmed, so "
        // a" and "a" are separate entries.
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        ArrayList<String> history = getHistory(context, key);
        if (history == null) {
            history = new ArrayList<>();
        }
        // Removes the earlier equal copy; at most one can exist, since every add removes it first,
        // so the keyword ends up last exactly once.
        history.remove(keyword);
        history.add(keyword);
        // With 20 stored and a new keyword, the size reaches 21 and the oldest entry, at index 0,
        // is dropped.
        while (history.size() > MAX_SIZE) {
            history.remove(0);
        }
        // apply() writes to disk asynchronously, but the preferences already hold the new value
        // for the next read.
        prefs(context).edit().putString(key, new JSONArray(history).toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
