/*
 * Turns the Facebook SDK login outcomes into login-screen reactions for one LoginMainActivity.
 * Success is posted on the default EventBus as a FacebookLoginStateEvent, so any subscriber can
 * continue the flow. Cancel and error are handled the same way: SessionManager is told the login
 * failed, then the shared failure dialog is shown. A profile change only shows the processing
 * toast.
 */
package com.torlanix.module.login;

import com.torlanix.module.facebook.FacebookLoginCallback;
import com.torlanix.module.login.event.FacebookLoginStateEvent;
import com.torlanix.module.login.manager.SessionManager;

import de.greenrobot.event.EventBus;

/**
 * Installed as the SDK helper's callback by LoginMainActivity.registerFacebookCallback during
 * onCreate, so it holds that activity for the activity's lifetime.
 */
final class FacebookLoginCallbacks implements FacebookLoginCallback {
        final LoginMainActivity activity;

        FacebookLoginCallbacks(LoginMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess() {
            // Success is only announced on the bus here and no dialog is shown, so whatever
            // subscribes to FacebookLoginStateEvent must carry on the login.
            EventBus.getDefault().post(new FacebookLoginStateEvent());
        }

        @Override
        public final void onCancel() {
            SessionManager.getInstance().notifyLoginFailed();
            // Cancel uses the same token-failure message as onError, so the user sees one dialog
            // whether they backed out or the SDK failed.
            LoginMainActivity.showLoginFailedDialog(activity, activity.getString(R.string.user_login_fb_failed_msg_token));
        }

        @Override
        public final void onProfileChanged() {
            // Shows a toast only when pending tasks exist and a non-empty Facebook token is
            // present; otherwise nothing visible happens.
            LoginMainActivity.showFacebookProcessingToast(activity);
        }

        @Override
        public final void onError() {
            SessionManager.getInstance().notifyLoginFailed();
            LoginMainActivity.showLoginFailedDialog(activity, activity.getString(R.string.user_login_fb_failed_msg_token));
        }
    }
