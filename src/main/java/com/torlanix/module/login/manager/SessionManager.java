/*
 * Reports how a login ended to the activity's Callback. onLoginSuccess first fetches the member's
 * VIP data for the shop and stores it through the login view when the answer's code is API0001 or
 * API0003. Only then does it report success, and a failed fetch reports success too, so the
 * activity always hears of the login. Failures and outside sign-in results go straight to the
 * callback, and each call is dropped when none is set.
 */
package com.torlanix.module.login.manager;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.login.callback.LoginViewCallback;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Tells the login activity how the member's login ended. The activity sets {@link #callback}
 * while it lives and drops the instance when it is destroyed.
 */
public final class SessionManager {

    /** The login activity's side. */
    public interface Callback {

        /** The member is logged in to the shop. */
        void onLoginSuccess();

        /** The login failed or was cancelled. */
        void onLoginFailed();

        /** An outside account (Facebook) has signed in; the shop login follows. */
        void onAccountSignedIn();
    }

    public static SessionManager instance;

    public Callback callback;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Keeps the logged-in member's VIP data (member type, card, barcode, name) first, then ends the
     * login; a failed fetch still ends it.
     */
    public void onLoginSuccess() {
        TorlaNixApiClient.getVipInfo(AppConfig.getShopId(), AppConfig.getInstance().hasLocationMember())
                .subscribeWith(new ApiSubscriber<VipMemberDataRoot>() {
                    @Override
                    public void onNext(VipMemberDataRoot data) {
                        LoginViewCallback view = LoginViewManager.getInstance().callback;
                        // API0001 and API0003 both count as usable data; any other code, a null
                        // answer or a missing view skips storing but still ends the login.
                        if (view != null && data != null && (ApiErrorCode.API0001.toString().equals(data.getReturnCode())
                                || ApiErrorCode.API0003.toString().equals(data.getReturnCode()))) {
                            view.saveVipMemberData(data);
                        }
                        // Runs on every answer, so the activity hears of success whether or not
                        // the data was stored.
                        loggedIn();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The base subscriber handles the error first; the login still counts as
                        // successful.
                        loggedIn();
                    }
                });
    }

    private void loggedIn() {
        // callback is read when the answer arrives, not when the fetch starts, so an activity set
        // in the meantime is told.
        if (callback != null) {
            callback.onLoginSuccess();
        }
    }

    public void onLoginFailed() {
        if (callback != null) {
            callback.onLoginFailed();
        }
    }

    /** The outside sign-in succeeded. */
    public void notifyLoginSuccess() {
        if (callback != null) {
            callback.onAccountSignedIn();
        }
    }

    /** The outside sign-in failed. */
    public void notifyLoginFailed() {
        // A failed outside sign-in ends the login the same way as a failed shop login.
        onLoginFailed();
    }
}
