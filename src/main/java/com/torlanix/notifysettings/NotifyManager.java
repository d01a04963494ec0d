/*
 * Keeps the device's push profile in NotifySettingModel and the switch values in the preferences
 * in step. savePushProfile copies the server's values into the preferences, and updatePushSwitch
 * copies one preference back into the profile and posts it. Requests are added to the ApiService
 * client, and every result reaches the caller through ResultCallback.
 */
package com.torlanix.notifysettings;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.notify.AppPushProfileDataEntity;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.types.NotifyType;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Repository of the settings screen: keeps the push profile of this device and sends switch
 * changes to the server. Its requests run in {@link #client}, which the screen clears on detach.
 */
public final class NotifyManager {

    /** Told whether a request to the server succeeded. */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    public final SessionHolder session;
    public final NotifySettingModel state;
    public final ApiService client;

    public NotifyManager(SessionHolder session, NotifySettingModel state, ApiService client) {
        this.session = session;
        this.state = state;
        this.client = client;
    }

    /** The preference key that stores the switch of the given push type. */
    public static String prefKeyOf(NotifyType type) {
        // These keys must match the ones buildSettingItems reads; every type not listed, ECoupon
        // included, maps to "pref_ecoupon".
        switch (type) {
            case CustomerService:
                return "pref_serv_reply";
            case Activity:
                return "pref_promotion";
            case TraceList:
                return "pref_price_drop";
            case TradesOrder:
                return "pref_trades_order";
            default:
                return "pref_ecoupon";
        }
    }

    /**
     * Copies the stored switch of the given type into the push profile and posts the profile.
     * Without a profile from the server nothing can be posted and the callback hears of a failure.
     */
    public void updatePushSwitch(NotifyType type, final ResultCallback callback) {
        NotifyProfileReturnCode profile = state.pushProfile;
        if (profile == null || profile.Data == null || profile.Data.APPPushProfileList == null) {
            callback.onResult(false);
            return;
        }
        boolean enabled = PrefHelper.isEnabled(prefKeyOf(type), state.getPrefHelper().prefs);
        for (AppPushProfileDataEntity entity : profile.Data.APPPushProfileList) {
            // Types match entries case-insensitively by enum name, and every matching entry gets
            // the value. The entries belong to state.pushProfile itself, so the stored profile
            // holds the new value before the server answers and keeps it even if the request
            // fails.
            if (type.name().equalsIgnoreCase(entity.NotifyType)) {
                entity.IsOpen = enabled;
            }
        }
        client.addSubscription(TorlaNixApiClient.setAppPushProfileData(profile)
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        // Success needs a non-null answer whose return code is API0001; anything
                        // else reports false.
                        callback.onResult(returnCode != null
                                && ApiErrorCode.API0001.toString().equals(returnCode.ReturnCode));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        callback.onResult(false);
                    }
                }));
    }

    /**
     * Stores the push profile from the server and copies its switches into the preferences.
     */
    void savePushProfile(NotifyProfileReturnCode profile) {
        // The profile is stored even when its list is missing, so updatePushSwitch later finds it
        // and reports false.
        state.pushProfile = profile;
        if (profile.Data == null || profile.Data.APPPushProfileList == null) {
            return;
        }
        PrefHelper helper = state.getPrefHelper();
        for (NotifyType type : NotifyType.values()) {
            for (AppPushProfileDataEntity entity : profile.Data.APPPushProfileList) {
                // markEnabled flips the switch, so it is called only when the stored value differs
                // from IsOpen: with "pref_promotion" unset (on) and an Activity entry closed, one
                // flip leaves it off. If several entries match one type, the last one decides.
                if (type.name().equalsIgnoreCase(entity.NotifyType)
                        && PrefHelper.isEnabled(prefKeyOf(type), helper.prefs) != entity.IsOpen) {
                    helper.markEnabled(prefKeyOf(type), helper.prefs);
                }
            }
        }
    }
}
