/*
 * Asks, with the current session token, whether the phone number can be verified by a call. On a
 * usable answer the dial number is written into the same session object that supplied the token,
 * and it is passed to the view. Any other answer, or a failed request, dismisses the dialog.
 * Callbacks do nothing once the activity is finishing.
 */
package com.torlanix.module.login.presenter.impl;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.login.contract.LoginView;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.module.login.presenter.ChecksumInitPresenter;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Asks the server whether the phone number of the login session can be verified by a call. When
 * it can, the number to call is kept in the session and shown; otherwise the call button is
 * turned off.
 */
public final class InitPresenterImpl implements ChecksumInitPresenter {

    private final FragmentActivity activity;
    private final LoginView view;
    private final Handler handler;

    public InitPresenterImpl(FragmentActivity activity, LoginView view, Handler handler) {
        this.activity = activity;
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void init(String verifyType) {
        // The session is read once and kept, so the answer is written into this object even if the
        // helper holds a different session by the time the reply arrives.
        final SessionHelper.Session session = SessionHelper.getInstance().session;
        TorlaNixApiClient.getPhoneDialVerifyStatus(session.authSessionToken)
                .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                    @Override
                    public void onNext(LoginReturnCode returnCode) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // All four checks must pass: a reply, its data, the API0001 code and a
                        // non-empty dial number. A success code with an empty number still
                        // dismisses the dialog.
                        if (returnCode != null && returnCode.Data != null
                                && ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)
                                && returnCode.Data.PhoneDialNumber != null
                                && !returnCode.Data.PhoneDialNumber.isEmpty()) {
                            session.dialCode = returnCode.Data.PhoneDialNumber;
                            view.showCountryCode(returnCode.Data.PhoneDialNumber);
                        } else {
                            view.dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error path goes through the handler, so the finishing check runs
                        // inside the posted task, at the moment the view is touched.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.isFinishing()) {
                                    view.dismissDialog();
                                }
                            }
                        });
                    }
                });
    }
}
