package com.torlanix.firebase;

import com.crashlytics.android.Crashlytics;
import com.torlanix.AppPreferences;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Handles the push token update reply.
 */
final class TorlaNixFirebaseInstanceIDListenerService$1 extends ApiSubscriber {

    final TorlaNixFirebaseInstanceIDListenerService service;
    final String token;

    TorlaNixFirebaseInstanceIDListenerService$1(TorlaNixFirebaseInstanceIDListenerService service, String token) {
        this.service = service;
        this.token = token;
    }


    @Override
    public void onNext(Object o) {
        ReturnCode result = (ReturnCode) o;

        if (result != null) {
            // The token is saved locally only after the server returns API0001, so a failed update
            // is retried on the next refresh.
            if (ApiErrorCode.API0001.toString().equals(result.ReturnCode)) {
                new AppPreferences().setGcmToken(this.token);
            } else {
                // Any other code is logged with its message and the local token is left unchanged.
                Crashlytics.logException(new Exception("onRequestFinished update error, ReturnCode: " + result.ReturnCode
                        + ", msg: " + result.Message));
            }
        } else {
            Crashlytics.logException(new Exception("onRequestFinished register error, result is null"));
        }
    }
}
