/*
 * Saves and reads member zone responses as Gson JSON strings in one private shared preferences
 * file. Each typed getter reads its key and parses it, returning null when nothing was saved.
 * Saves are written with apply.
 */
package com.torlanix.memberzone.v2;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.AppGlobals;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;

/**
 * Offline cache of the member zone's responses, stored as JSON in shared preferences under
 * "com.torlanix.memberzone.v2.memberzonedatasaver.*" keys.
 */
public final class MemberZoneRepository {

    private static final String PREFS_NAME = "com.torlanix.memberzone.v2.memberzonedatasaver";
    private static final String KEY_VIP_MEMBER_DATA_ROOT = PREFS_NAME + ".vipmemberdataroot";
    private static final String KEY_CRM_MEMBER_TIER_DATA = PREFS_NAME + ".crmmembertierdata";

    /**
     * Goes through AppGlobals.application on every call, so the application must be set before any
     * use.
     */
    public static SharedPreferences getPreferences() {
        return AppGlobals.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Parses json as the given type; null json gives null. */
    public static <T> T fromJson(String json, Class<T> type) {
        // The same ApiUrls.gson instance writes the cache, so reading and writing use the same
        // mapping.
        return json == null ? null : ApiUrls.gson.fromJson(json, type);
    }

    public String getJson(String key) {
        return getPreferences().getString(key, null);
    }

    public void saveJson(String key, String json) {
        // apply writes to disk in the background, while reads made right afterwards already see
        // the new value.
        getPreferences().edit().putString(key, json).apply();
    }

    public void saveVipMemberDataRoot(VipMemberDataRoot root) {
        saveJson(KEY_VIP_MEMBER_DATA_ROOT, ApiUrls.gson.toJson(root));
    }

    /** Same as {@link #saveVipMemberDataRoot(VipMemberDataRoot)}. */
    public void save(VipMemberDataRoot root) {
        saveVipMemberDataRoot(root);
    }

    public VipMemberDataRoot getVipMemberDataRoot() {
        return fromJson(getJson(KEY_VIP_MEMBER_DATA_ROOT), VipMemberDataRoot.class);
    }

    public CrmMemberTierData getCrmMemberTier() {
        return fromJson(getJson(KEY_CRM_MEMBER_TIER_DATA), CrmMemberTierData.class);
    }

    /** Forgets everything cached, e.g. at logout. */
    public void clearCache() {
        // Clears the whole preferences file, not only the two keys named here.
        getPreferences().edit().clear().apply();
    }
}
