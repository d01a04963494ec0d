/*
 * Opens the app-private SharedPreferences file under a fixed name; every instance reaches the same
 * stored values.
 */
package com.torlanix.shopapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences holding the last shop introduction, as JSON, for screens that need it without a
 * network call.
 */
public final class ShopIntroductionPreferences {

    public final SharedPreferences prefs;

    public ShopIntroductionPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        this.prefs = context.getSharedPreferences("com.torlanix.shopapp.shopintroduction", Context.MODE_PRIVATE);
    }
}
