/*
 * Saves and reads the shop key in a private preferences file. apply() updates the in-memory value
 * at once and writes to disk in the background. The getter returns an empty string when no key was
 * saved.
 */
package com.torlanix.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class ShopInfoStore {

    private SharedPreferences preferences;

    public ShopInfoStore(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.ShopInfo", Context.MODE_PRIVATE);
    }


    public void setShopKey(String shopKey) {
        preferences.edit().putString("com.torlanix.shopinfo.key", shopKey).apply();
    }

    public String getShopKey() {
        return preferences.getString("com.torlanix.shopinfo.key", "");
    }

}
