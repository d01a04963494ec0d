/*
 * Exposes the very same SharedPreferences file as ShopIntroductionPreferences, so both classes
 * read and write one store.
 */
package com.torlanix.shopapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shop app's stored data, kept in the preferences of {@link ShopIntroductionPreferences}.
 */
public final class ShopAppPreferences {

    public final SharedPreferences preferences;

    public ShopAppPreferences(Context context) {
        preferences = new ShopIntroductionPreferences(context).prefs;
    }
}
