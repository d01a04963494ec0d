/*
 * Wraps the app's shared preference file, the same file that LocaleUtils and CookieStore open by
 * name. It writes a string value, the GCM token and the member card id, and reads the guid name,
 * card id and member code. Reads return "" or -1 when a key is absent. Most methods reopen the
 * file first when prefs is null.
 */
package com.torlanix;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.module.base.contract.NameProvider;

public final class AppPreferences implements NameProvider {

    public SharedPreferences prefs;

    public AppPreferences() {
        initPreferences();
    }

    public void initPreferences() {
        // Needs AppGlobals to be constructed first, because getContext returns its static
        // application.
        prefs = AppGlobals.getContext().getSharedPreferences(
                "com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        if (prefs == null)
            initPreferences();

        SharedPreferences.Editor e = prefs.edit();
        e.putString(key, value);
        // commit writes to disk synchronously and blocks the caller, while setMemberCardId uses
        // apply, which returns at once and writes in the background.
        e.commit();
    }

    boolean hasKey(String key) {
        if (prefs == null)
            initPreferences();

        return prefs.contains(key);
    }

    public final void setGcmToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("com.torlanix.gcm.token", token);
        editor.commit();
    }

    public final boolean hasGcmToken() {
        return hasKey("com.torlanix.gcm.token");
    }

    @Override
    public final String getName() {
        if (prefs == null)
            initPreferences();

        // A present key returns its stored value, and an absent key yields "" either way.
        if (prefs.contains("com.torlanix.app.guid")) {
            return prefs.getString("com.torlanix.app.guid", "");
        }

        return "";
    }

    public final void setMemberCardId(long cardId) {

        if (prefs == null)
            initPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("com.login.member.member.cardid", cardId);
        editor.apply();

    }

    public final Long getMemberCardId() {

        if (prefs == null)
            initPreferences();

        if (prefs.contains("com.login.member.member.cardid")) {
            return prefs.getLong("com.login.member.member.cardid", -1);
        }

        // -1 marks that no card is stored, and NyApp compares against it before tagging crash
        // reports.
        return -1L;

    }

    public final String getMemberCode() {

        if (prefs == null)
            initPreferences();

        if (prefs.contains("com.login.member.member.code")) {
            return prefs.getString("com.login.member.member.code", "");
        }

        return "";
    }

}
