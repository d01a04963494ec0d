/*
 * Opens the same named preferences file that LoyaltyPointSettings reads and exposes it directly
 * for callers to read or edit.
 */
package com.torlanix.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class QaServerPrefs {

    public SharedPreferences preferences;

    public QaServerPrefs(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.pref.key.qa.server.setting", Context.MODE_PRIVATE);
    }
}
