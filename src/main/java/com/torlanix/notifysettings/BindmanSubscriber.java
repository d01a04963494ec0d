/*
 * Checks the push profile answer, saves it through NotifyManager only when its return code is
 * API0001, and reports the outcome to the callback exactly once per answer or error.
 */
package com.torlanix.notifysettings;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Receives this device's push profile and stores it in the repository.
 */
final class BindmanSubscriber extends ApiSubscriber<NotifyProfileReturnCode> {

    private final NotifyManager repository;
    private final NotifyManager.ResultCallback callback;

    BindmanSubscriber(NotifyManager repository, NotifyManager.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onNext(NotifyProfileReturnCode profile) {
        // A null answer or any other return code counts as failure and leaves the stored profile
        // untouched.
        boolean ok = profile != null && ApiErrorCode.API0001.toString().equals(profile.ReturnCode);
        if (ok) {
            repository.savePushProfile(profile);
        }
        callback.onResult(ok);
    }

    @Override
    public void onError(Throwable t) {
        // super.onError runs first, so the base subscriber's error handling still happens.
        super.onError(t);
        callback.onResult(false);
    }
}
