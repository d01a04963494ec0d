/*
 * Reports a refreshed Firebase messaging token to the app's API so the server can reach this
 * device. onTokenRefresh stops early when Play Services are unavailable or the user is not logged
 * in. Otherwise it sends the token, the advertising id, the app version and the value read as
 * cookie from AppPreferences. TokenUpdateSubscriber receives the reply and saves the token locally
 * only when the server answers API0001; any other outcome is logged to Crashlytics.
 */
package com.torlanix.firebase;

import android.provider.Settings;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.torlanix.AppGlobals;
import com.torlanix.AppPreferences;
import com.torlanix.analytics.AdvertisingIdManager;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.CookieHelper;
import com.torlanix.navigation.UiUtils;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * 感覺 token refresh 的時候，做伺服端註冊id 更新
 */

public class TorlaNixFirebaseInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        super.onTokenRefresh();

        if (!UiUtils.isPlayServicesAvailable(AppGlobals.application)) {
            return;
        }

        // The token, advertising id and version are gathered before the login check, but they are
        // sent only once it passes.
        String token = FirebaseInstanceId.getInstance().getToken();
        String advertiseId = AdvertisingIdManager.getInstance().getAdvertisingId();
        if (advertiseId.isEmpty()) {
            Settings.Secure
                    .getString(this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
        }

        String appVersioName = AppConfig.getInstance().getAppVersion();

        if (!CookieHelper.isLoggedIn(AppGlobals.application)) {
            return;
        }

        String cookie = new AppPreferences().getName();

        TorlaNixApiClient.updateNotifyToken(cookie, token, advertiseId, appVersioName)
                .subscribeWith(new TokenUpdateSubscriber(this, token));
    }

    /**
     * Keeps the token that was actually sent, so the stored value matches what the server received
     * even if another refresh happens meanwhile.
     */
    static final class TokenUpdateSubscriber extends ApiSubscriber {

        final TorlaNixFirebaseInstanceIDListenerService service;
        final String token;

        TokenUpdateSubscriber(TorlaNixFirebaseInstanceIDListenerService service, String token) {
            this.service = service;
            this.token = token;
        }


        @Override
        public void onNext(Object o) {
            ReturnCode result = (ReturnCode) o;

            if (result != null) {
                // Compared as strings, so a null ReturnCode falls to the error branch instead of
                // throwing.
                if (ApiErrorCode.API0001.toString().equals(result.ReturnCode)) {
                    new AppPreferences().setGcmToken(this.token);
                } else {
                    Crashlytics.logException(new Exception("onRequestFinished update error, ReturnCode: " + result.ReturnCode
                            + ", msg: " + result.Message));
                }
            } else {
                Crashlytics.logException(new Exception("onRequestFinished register error, result is null"));
            }
        }
    }

}
