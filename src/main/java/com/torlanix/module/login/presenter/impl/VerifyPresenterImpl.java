/*
 * Drives the three checksum-step requests through the same strategy and routes each reply to the
 * view. Every request shows the login progress first. The shared Result subscriber then hides it,
 * handles a missing reply, API0004 and network errors the same way for all three, and hands any
 * other reply to that request's own success or failure branch. Session tokens in successful
 * replies replace the stored one. A verified number ends in a posted LoginEvent, unless the flow
 * is a password reset.
 */
package com.torlanix.module.login.presenter.impl;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.torlanix.R;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.contract.LoginView;
import com.torlanix.module.login.event.LoginEvent;
import com.torlanix.module.login.helper.LoginFinisher;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.module.login.manager.LoginActionManager;
import com.torlanix.module.login.manager.LoginType;
import com.torlanix.module.login.presenter.ChecksumPresenter;

import de.greenrobot.event.EventBus;

/**
 * Runs the requests of the phone checksum step through one {@link CallStrategy} and tells the
 * view the outcome. The server answers API0001 on success, API0004 when the session token has
 * expired, API0006 when no more text messages may be sent, API0007 for a wrong checksum and
 * API0009 when it wants a captcha first. A verified number is announced with a {@link LoginEvent}.
 * The strategy already carries the shop id.
 */
public final class VerifyPresenterImpl implements ChecksumPresenter {

    /** The verify type of the forgotten-password flow. */
    public static final String VERIFY_TYPE_RESET = "ForgetPassword";

    private final FragmentActivity activity;
    /**
     * Only read when verifyChecksum fails with a code other than API0007 or API0009; it picks the
     * password error over the login failure.
     */
    private final boolean isRegistration;
    private final LoginView view;
    private final CallStrategy strategy;
    private final Handler handler;

    public VerifyPresenterImpl(FragmentActivity activity, int shopId, boolean isRegistration, LoginView view,
            CallStrategy strategy, Handler handler) {
        this.activity = activity;
        this.isRegistration = isRegistration;
        this.view = view;
        this.strategy = strategy;
        this.handler = handler;
    }

    @Override
    public void sendChecksum(String countryCode, int countryProfileId, String cellPhone, String verifyType) {
        // Without a strategy the call returns before showing progress, so no progress indicator is
        // left shown.
        if (strategy == null) {
            return;
        }
        LoginActionManager.getInstance().showProgress();
        strategy.request(countryCode, countryProfileId, cellPhone, verifyType)
                .subscribeWith(new Result() {
                    @Override
                    void onSuccess(LoginReturnCode returnCode) {
                        keepToken(returnCode);
                        view.startResendCooldown();
                    }

                    @Override
                    void onFailure(LoginReturnCode returnCode, String message) {
                        // API0006 gets a plain message. Every other failure code goes to the
                        // register prompt, except API0004, which Result handles before this.
                        if (ApiErrorCode.API0006.name().equals(returnCode.ReturnCode)) {
                            view.showMessage(message);
                        } else {
                            view.showRegisterPrompt(message);
                        }
                    }
                });
    }

    @Override
    public void checkCallVerify(String countryCode, int countryProfileId, String cellPhone, final String verifyType) {
        if (strategy == null) {
            return;
        }
        LoginActionManager.getInstance().showProgress();
        strategy.request(countryCode, countryProfileId, cellPhone, verifyType)
                .subscribeWith(new Result() {
                    @Override
                    void onSuccess(LoginReturnCode returnCode) {
                        // A positive call-verify answer counts like a correct checksum and takes
                        // the same verified path.
                        verified(returnCode, verifyType);
                    }

                    @Override
                    void onFailure(LoginReturnCode returnCode, String message) {
                        view.showPhoneError(message);
                    }
                });
    }

    @Override
    public void verifyChecksum(String countryCode, int countryProfileId, String cellPhone, String checksum,
            final String verifyType) {
        if (strategy == null) {
            return;
        }
        LoginActionManager.getInstance().showProgress();
        strategy.request(countryCode, countryProfileId, cellPhone, checksum)
                .subscribeWith(new Result() {
                    @Override
                    void onSuccess(LoginReturnCode returnCode) {
                        verified(returnCode, verifyType);
                    }

                    @Override
                    void onFailure(LoginReturnCode returnCode, String message) {
                        // Example: a reply of API0009 shows the captcha. A reply with some other
                        // failure code shows the password error when isRegistration is true, and
                        // the login failure otherwise.
                        if (ApiErrorCode.API0007.name().equals(returnCode.ReturnCode)) {
                            view.showAccountNotFound(message);
                        } else if (ApiErrorCode.API0009.name().equals(returnCode.ReturnCode)) {
                            view.showCaptcha(message);
                        } else if (isRegistration) {
                            view.showPasswordError(message);
                        } else {
                            view.onLoginFailed(message);
                        }
                    }
                });
    }

    /** Keeps a new session token that the server sent. */
    private static void keepToken(LoginReturnCode returnCode) {
        // The token is replaced only when the reply carries one, so a success without data keeps
        // the earlier token for the next request.
        if (returnCode.Data != null && returnCode.Data.AuthSessionToken != null) {
            SessionHelper.getInstance().session.authSessionToken = returnCode.Data.AuthSessionToken;
        }
    }

    /**
     * The number is verified: the checksum step moves on once the event arrives. A Facebook or
     * outside-account member is logged in by it, so that login is kept here.
     */
    private void verified(LoginReturnCode returnCode, String verifyType) {
        // The token is kept before any branch, so a reset flow also continues with the newest
        // token.
        keepToken(returnCode);
        // Reset flows stop here: no login is saved and no LoginEvent is posted.
        if (VERIFY_TYPE_RESET.equals(verifyType)) {
            // A forgotten password: the member chooses a new one for the verified number.
            view.clearInputs();
            return;
        }
        LoginType loginType = LoginType.getInstance();
        // Only these two login types are saved from this reply; other members get just the event.
        if (loginType.isFacebookLogin() || loginType.isThirdPartyLogin()) {
            LoginFinisher.save(activity, returnCode, loginType.type);
        }
        // Posted rather than sent directly, so subscribers get the event after this callback has
        // returned, on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LoginEvent());
            }
        });
    }

    /**
     * Sorts the answer into success and failure; expired sessions and failed requests are handled
     * the same way for every request.
     */
    private abstract class Result extends ApiSubscriber<LoginReturnCode> {

        abstract void onSuccess(LoginReturnCode returnCode);

        abstract void onFailure(LoginReturnCode returnCode, String message);

        @Override
        public void onNext(LoginReturnCode returnCode) {
            // Progress is hidden before the finishing check, so it never stays shown after a
            // reply, even for a closing activity.
            LoginActionManager.getInstance().hideProgress();
            if (activity.isFinishing()) {
                return;
            }
            // A null reply counts as a general failure with the generic message and reaches
            // neither the success nor the failure branch.
            if (returnCode == null) {
                view.onLoginFailed(activity.getString(R.string.login_process_error));
            } else if (ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                onSuccess(returnCode);
            } else {
                // The server message is preferred. A null or empty one falls back to the generic
                // login error text, and both API0004 and onFailure receive this message.
                String message = returnCode.Message != null && !returnCode.Message.isEmpty()
                        ? returnCode.Message : activity.getString(R.string.login_process_error);
                // An expired session is handled here, once for all three requests, before
                // onFailure is asked.
                if (ApiErrorCode.API0004.name().equals(returnCode.ReturnCode)) {
                    view.showTokenExpired(message);
                } else {
                    onFailure(returnCode, message);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // A failed request also hides progress and, while the activity is alive, reports the
            // generic login error; onFailure is never called for it.
            super.onError(t);
            LoginActionManager.getInstance().hideProgress();
            if (!activity.isFinishing()) {
                view.onLoginFailed(activity.getString(R.string.login_process_error));
            }
        }
    }
}
