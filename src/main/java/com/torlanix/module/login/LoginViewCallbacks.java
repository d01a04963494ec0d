/*
 * Answers LoginViewManager's requests from login fragments by reaching into LoginMainActivity's
 * injected helpers. It covers Facebook token and SDK login, preferences, VIP data, sale-page
 * tracing, the default EventBus, analytics and navigation. Facebook login runs in steps:
 * loginWithFacebook starts the SDK flow on the activity, LoginMainActivity forwards the activity
 * result to the content fragment, and this class's onActivityResult reports success or failure to
 * SessionManager. It then hands the result to the SDK callback manager.
 */
package com.torlanix.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.login.LoginManager;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.trace.TraceSalePage;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.facebook.AccessTokenChangeTracker;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.facebook.FacebookHelper;
import com.torlanix.module.facebook.LoginCallback;
import com.torlanix.module.login.callback.LoginViewCallback;
import com.torlanix.module.login.manager.SessionManager;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.List;

final class LoginViewCallbacks implements LoginViewCallback {

        final LoginMainActivity activity;

        LoginViewCallbacks(LoginMainActivity loginMainActivity) {
            this.activity = loginMainActivity;
        }

        @Override
        public final String getFacebookToken() {
            return this.activity.facebookHelper.getToken();
        }

        @Override
        public final void traceSalePages(List<TraceSalePage> salePageList) {
            // Delegates to the SalePageTracer created in LoginMainActivity.onCreate, so it needs
            // onCreate to have run.
            this.activity.tracer.trace(salePageList);
        }

        @Override
        public final int getTemplateType() {
            return this.activity.templateType;
        }

        @Override
        public final String getCountryCode() {
            // countryCode is a public field on the activity; null until something sets it.
            return this.activity.countryCode;
        }

        @Override
        public final void navigateToMain(Context context) {
            this.activity.appNavigator.onLoginSuccess(context);
        }

        @Override
        public final void saveCellPhone(String token) {
            // Writes the value under the "torlaNixCellPhone" key even though the parameter is named
            // token; readers of that key get whatever string is passed in.
            this.activity.loginStore.preferences.edit().putString("torlaNixCellPhone", token).apply();
        }

        @Override
        public final void saveCountryCode(String countryCode) {
            // Stored under the key "com.torlanix.country.code" in the login helper's preferences;
            // apply() writes asynchronously.
            this.activity.loginStore.preferences.edit().putString("com.torlanix.country.code", countryCode).apply();
        }

        @Override
        public final void saveVipMemberData(VipMemberDataRoot vipData) {
            this.activity.vipMemberHelper.save(vipData);
        }

        @Override
        public final void stopFacebookTracking() {
            // Either tracker may be null; each is stopped only if present.
            FacebookHelper sdkHelper = this.activity.facebookHelper.sdkHelper;
            if (sdkHelper.accessTokenTracker != null) {
                sdkHelper.accessTokenTracker.stopTracking();
            }
            if (sdkHelper.profileTracker != null) {
                sdkHelper.profileTracker.stopTracking();
            }
        }

        @Override
        public final void registerEventBus(Fragment listener) {
            // The fragment must have event handler methods for EventBus to accept it, and
            // registering the same fragment twice throws.
            EventBus.getDefault().register(listener);
            getClass().getName();
            new StringBuilder(" ---> registerEventBus: ").append(listener.getClass().getName());
        }

        @Override
        public final void unregisterEventBus(Fragment listener) {
            EventBus.getDefault().unregister(listener);
            getClass().getName();
            new StringBuilder(" ---> unregisterEventBus: ").append(listener.getClass().getName());
        }

        @Override
        public final void sendEvent(Object listener) {
            EventBus.getDefault().post(listener);
        }

        @Override
        public final void requestLoginSetting() {
            // When EventHelper completes, LoginViewEventListener posts a LoginSettingEvent on the
            // default bus.
            this.activity.eventHelper.execute(new LoginViewEventListener(this));
        }

        @Override
        public final void loginWithFacebook() {
            FacebookManager facebookManager = activity.facebookHelper;
            FacebookHelper sdkHelper = facebookManager.sdkHelper;
            // SDK setup, callback registration, login start and token tracking happen in that
            // order, so the callback manager is ready before the login screen can return a result.
            FacebookHelper.init();
            LoginManager.getInstance().registerCallback(sdkHelper.callbackManager, new LoginCallback(sdkHelper));
            if (activity != null) {
                LoginManager.getInstance().logInWithReadPermissions(activity, FacebookHelper.loginPermissions);
            } else {
                LoginManager.getInstance().logInWithReadPermissions((Fragment) null, (Collection<String>) FacebookHelper.loginPermissions);
            }
            // A new token tracker replaces any earlier one; stopFacebookTracking stops the one
            // held here.
            sdkHelper.accessTokenTracker = new AccessTokenChangeTracker(sdkHelper);
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only the Facebook login request code drives SessionManager; RESULT_OK counts as
            // success and any other code counts as failure.
            if (FacebookHelper.getLoginRequestCode() == requestCode) {
                if (Activity.RESULT_OK == resultCode) {
                    SessionManager.getInstance().notifyLoginSuccess();
                } else {
                    SessionManager.getInstance().notifyLoginFailed();
                }
            }
            // Every result is passed to the callback manager, whatever its request code, so the
            // SDK's own callbacks also run.
            activity.facebookHelper.sdkHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public final void openTermsUrl(String torlanixTermsUrl) {
            // Terms open through the shop-domain route rather than the plain URL route used for
            // agreements.
            this.activity.navigator.openDomainUrl(this.activity, torlanixTermsUrl);
        }

        @Override
        public final void startAnalytics() {
            AnalyticsTracker.getInstance().startActivityTracking(this.activity);
        }

        @Override
        public final void stopAnalytics() {
            AnalyticsTracker.getInstance().stopActivityTracking(this.activity);
        }
    }
