/*
 * Wraps the app's default shared preferences to hold e-coupon dialog state: picked flags for the
 * first-download e-coupon and coupon, a broadcast flag, and the JSON of the e-coupon list cached
 * at the last draw-out dialog. Each setter writes one key and calls commit, which writes
 * synchronously.
 */
package com.torlanix.ecoupon;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;

import java.util.HashMap;

public final class ECouponPreferences {

    public SharedPreferences preferences;

    public ECouponPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public final void setBroadcastEnabled(boolean isBroadcastEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.ecouponshare.broadcast", isBroadcastEnabled);
        editor.commit();
    }

    /**
     * Returns null when nothing is cached; otherwise it parses the stored JSON with the shared
     * Gson instance.
     */
    public final ECouponShopECouponList getCachedPromotion() {
        if (preferences.contains("com.ecouponshare.promotion")) {
            String cachedString = preferences.getString("com.ecouponshare.promotion", "");
            return ApiUrls.gson.fromJson(cachedString, ECouponShopECouponList.class);
        } else {
            return null;
        }
    }

    /**
     * Keys are the ids as strings, and duplicate ids collapse into one entry, which is all the
     * containsKey checks need.
     */
    static HashMap<String, Integer> buildECouponIdMap(ECouponShopECouponList shopECouponList) {
        HashMap<String, Integer> ecouponIdMap = new HashMap<>();
        for (ECouponShopECoupon eCouponShopECoupon : shopECouponList.ShopECouponList) {
            for (ECouponDetail eCouponDetail : eCouponShopECoupon.ECouponList) {
                ecouponIdMap.put(String.valueOf(eCouponDetail.Id), eCouponDetail.Id);
            }
        }
        return ecouponIdMap;
    }

    /**
     * Both picked flags read false until their setters have run.
     */
    public final boolean isECouponFirstDownloadPicked() {
        return preferences.getBoolean("com.ecoupon.is.firstdownload.picked", false);
    }

    public final void setECouponFirstDownloadPicked() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.ecoupon.is.firstdownload.picked", true);
        editor.commit();
    }

    public final boolean isCouponFirstDownloadPicked() {
        return preferences.getBoolean("com.coupon.is.firstdownload.picked", false);
    }

    public final void setCouponFirstDownloadPicked() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.coupon.is.firstdownload.picked", true);
        editor.commit();
    }

}
