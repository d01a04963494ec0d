/*
 * Subscriber of a password change request. It passes the returned code to the fragment; on failure
 * it lets the base class handle the error and then hides the fragment's progress.
 */
package com.torlanix.memberzone;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Hands the answer of a password change to the change password screen.
 */
final class MemzobeZoneChangePasswordResultHandler extends ApiSubscriber<LoginReturnCode> {
    private final ChangePasswordFragment fragment;

    MemzobeZoneChangePasswordResultHandler(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(LoginReturnCode returnCode) {
        fragment.handleReturnCode(returnCode);
    }

    @Override
    public void onError(Throwable t) {
        // The base class handles the error first; hiding progress afterwards means a failed
        // request never leaves the spinner showing.
        super.onError(t);
        fragment.hideProgress();
    }
}
