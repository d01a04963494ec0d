/*
 * Adds the login banner and a Facebook button to the phone login step. While started it registers
 * with the callback's event bus and asks for the login settings; a LoginSettingEvent then loads
 * the banner template, and a FacebookLoginStateEvent starts the Facebook login. That login asks
 * for the Facebook member's registration status and either logs in through loginFacebookMember and
 * LoginFinisher or opens the phone bind step with the token. LoginFinisher.TASK_LOGIN in
 * PendingTaskManager marks a Facebook login in progress, so further events are ignored until this
 * class removes the mark on failure or on binding. Every use of LoginViewManager's callback checks
 * for null, since it may be unset.
 */
package com.torlanix.module.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.torlanix.R;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.base.helper.PendingTaskManager;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.login.callback.LoginViewCallback;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.event.FacebookLoginStateEvent;
import com.torlanix.module.login.event.LoginSettingEvent;
import com.torlanix.module.login.helper.LoginFinisher;
import com.torlanix.module.login.manager.LoginActionManager;
import com.torlanix.module.login.manager.LoginType;
import com.torlanix.module.login.manager.LoginViewManager;
import com.torlanix.module.login.model.LoginButtonStyle;
import com.torlanix.module.login.ui.LoginFBBtn;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

/**
 * The first login step of a shop without its own account login: the phone number, a Facebook login
 * and the shop's login banner.
 */
public class LoginDefaultFragment extends LoginPhoneFragment {

    /** Opens the page of a layout template item, such as the login banner. */
    public interface OnLayoutTemplateListener {
        /**
         * Implemented by the hosting activity; the banner click calls it only when getActivity is
         * an instance of this interface.
         */
        void openLayoutTemplate(LayoutTemplateData layoutTemplateData);
    }

    /** The layout template that holds the login banner. */
    private static final String BANNER_TEMPLATE = "Login";

    /**
     * Null until onViewCreated; the banner reply checks it, so a reply that arrives before the
     * view exists is dropped.
     */
    private TextView bannerView;

    public static LoginDefaultFragment newInstance() {
        return new LoginDefaultFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up before the Facebook check, so the banner still works when the Facebook SDK is
        // not initialized.
        bannerView = (TextView) view.findViewById(R.id.login_phone_banner);
        // Facebook login is offered only when the Facebook SDK could start (it needs an app id).
        if (!FacebookSdk.isInitialized()) {
            return;
        }
        LoginFBBtn facebookButton = (LoginFBBtn) view.findViewById(R.id.login_phone_facebook);
        // The separator and button are changed only past the SDK check, so without it they keep
        // the layout's own visibility.
        view.findViewById(R.id.login_phone_separator).setVisibility(View.VISIBLE);
        facebookButton.setVisibility(View.VISIBLE);
        // Passes 0 in the icon slot, as CompletedMode does, with the Facebook label and
        // background.
        facebookButton.setLoginAppMode(new LoginButtonStyle(getString(R.string.login_with_facebook),
                R.drawable.bg_login_facebook_btn, 0));
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginViewCallback callback = LoginViewManager.getInstance().callback;
                // The callback is global and may be unset, in which case a click does nothing.
                if (callback != null) {
                    callback.loginWithFacebook();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LoginViewCallback callback = LoginViewManager.getInstance().callback;
        if (callback != null) {
            // Registers before requesting the settings so that an answer posted right away is not
            // missed.
            callback.registerEventBus(this);
            callback.requestLoginSetting();
        }
    }

    @Override
    public void onStop() {
        LoginViewCallback callback = LoginViewManager.getInstance().callback;
        if (callback != null) {
            // Pairs with onStart; with no callback neither call happened.
            callback.unregisterEventBus(this);
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a Facebook login started from here gives a result to pass on, and only while the
        // Facebook SDK runs.
        LoginViewCallback callback = LoginViewManager.getInstance().callback;
        if (callback != null && FacebookSdk.isInitialized()) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The login screen is set up: the banner can be loaded. */
    public void onEventMainThread(LoginSettingEvent event) {
        // Runs on every LoginSettingEvent, and onStart asks for the settings each time, so each
        // start loads the banner again.
        addDisposable(TorlaNixApiClient.getLayoutTemplateData(requestCode, BANNER_TEMPLATE)
                .subscribeWith(new ApiSubscriber<ArrayList<LayoutTemplateData>>() {
                    @Override
                    public void onNext(ArrayList<LayoutTemplateData> items) {
                        // Only the first item is used; an empty list or a missing view leaves the
                        // banner as it is.
                        if (bannerView == null || items == null || items.isEmpty()) {
                            return;
                        }
                        final LayoutTemplateData item = items.get(0);
                        bannerView.setText(item.Title);
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checked at click time because the activity may have changed or
                                // gone; a null getActivity fails the instanceof test.
                                if (getActivity() instanceof OnLayoutTemplateListener) {
                                    ((OnLayoutTemplateListener) getActivity()).openLayoutTemplate(item);
                                }
                            }
                        });
                    }
                }));
    }

    /**
     * Facebook has signed the member in: a member of the shop is logged in with the Facebook
     * token, anyone else binds a phone number first.
     */
    public void onEventMainThread(FacebookLoginStateEvent event) {
        LoginViewCallback callback = LoginViewManager.getInstance().callback;
        if (callback == null) {
            return;
        }
        final String token = callback.getFacebookToken();
        PendingTaskManager pendingTasks = PendingTaskManager.getInstance();
        // A missing token, or a login already pending from an earlier event, ends here; for
        // example two events in a row start only one request.
        if (token == null || token.isEmpty() || pendingTasks.getPendingTasks().contains(LoginFinisher.TASK_LOGIN)) {
            return;
        }
        // Marked pending before the request, so repeat events are dropped while it runs.
        pendingTasks.add(LoginFinisher.TASK_LOGIN);
        LoginType.getInstance().type = com.torlanix.module.base.model.LoginType.Facebook;
        LoginActionManager.getInstance().showProgress();
        addDisposable(TorlaNixApiClient.getFacebookMemberRegisterStatus(token, requestCode)
                .subscribeWith(new FacebookSubscriber() {
                    @Override
                    void onSuccess(LoginReturnCode returnCode) {
                        // A null Data counts as not registered and leads to binding.
                        if (returnCode.Data != null && STATUS_REGISTERED.equals(returnCode.Data.Status)) {
                            // The progress and the pending mark stay in place while this second
                            // request runs.
                            loginFacebookMember(token);
                        } else {
                            LoginActionManager.getInstance().hideProgress();
                            // Binding does not log in, so the pending mark is cleared to allow a
                            // new Facebook login.
                            PendingTaskManager.getInstance().remove(LoginFinisher.TASK_LOGIN);
                            openFragment(LoginPhoneFragment.newBindInstance(
                                    com.torlanix.module.base.model.LoginType.Facebook, token));
                        }
                    }
                }));
    }

    private void loginFacebookMember(String token) {
        addDisposable(TorlaNixApiClient.loginFacebookMember(token, requestCode, CallStrategy.SOURCE,
                CallStrategy.DEVICE, AppConfig.getAppVersion())
                .subscribeWith(new FacebookSubscriber() {
                    @Override
                    void onSuccess(LoginReturnCode returnCode) {
                        // The progress hides before finishing; TASK_LOGIN is not removed anywhere
                        // in this class on success.
                        LoginActionManager.getInstance().hideProgress();
                        LoginFinisher.finish(getContext(), returnCode,
                                com.torlanix.module.base.model.LoginType.Facebook);
                    }
                }));
    }

    /** A failed Facebook login also ends the pending login and the Facebook tracking. */
    private abstract class FacebookSubscriber extends LoginSubscriber {

        /**
         * Clears the pending login mark and stops the callback's Facebook tracking, so the next
         * FacebookLoginStateEvent can start over.
         */
        private void failed() {
            PendingTaskManager.getInstance().remove(LoginFinisher.TASK_LOGIN);
            LoginViewCallback callback = LoginViewManager.getInstance().callback;
            if (callback != null) {
                callback.stopFacebookTracking();
            }
        }

        @Override
        public void onNext(LoginReturnCode returnCode) {
            // A failure here is a null reply or a ReturnCode other than API0001; failed runs
            // first, and LoginSubscriber's onNext still gets the reply afterwards.
            if (returnCode == null || !com.torlanix.data.ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                failed();
            }
            super.onNext(returnCode);
        }

        @Override
        public void onError(Throwable t) {
            // Clears the pending mark before the base error handling, in the same order as onNext.
            failed();
            super.onError(t);
        }
    }
}
