/*
 * Copies a successful referee settings answer into NotifySettingModel and reports success or
 * failure to the callback once per answer or error.
 */
package com.torlanix.notifysettings;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Receives the shop's referee settings and keeps them in the settings state.
 */
final class ProfileSubscriber extends ApiSubscriber<LocationRefereeSetting> {

    private final NotifyManager repository;
    private final NotifyManager.ResultCallback callback;

    ProfileSubscriber(NotifyManager repository, NotifyManager.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onNext(LocationRefereeSetting setting) {
        boolean ok = setting != null && ApiErrorCode.API0001.toString().equals(setting.getReturnCode());
        if (ok) {
            NotifySettingModel state = repository.state;
            // Set to true only here and never reset in this class, so a later failed answer keeps
            // the referee row visible.
            state.refereeEnabled = true;
            state.refereeLoginRequired = setting.getIsRequireLogin();
            state.employeeColumnVisible = setting.getIsEmployeeColumnVisible();
        }
        callback.onResult(ok);
    }

    @Override
    public void onError(Throwable t) {
        // The base error handling runs before the callback hears false, and the state keeps its
        // previous values.
        super.onError(t);
        callback.onResult(false);
    }
}
