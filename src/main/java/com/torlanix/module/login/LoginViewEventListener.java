/*
 * Bridges EventHelper completion to the EventBus: when the login-setting request started by
 * LoginViewCallbacks.requestLoginSetting finishes, a new LoginSettingEvent is posted on the
 * default bus for subscribed fragments.
 */
package com.torlanix.module.login;

import com.torlanix.module.base.helper.EventHelper;
import com.torlanix.module.login.event.LoginSettingEvent;

import de.greenrobot.event.EventBus;

final class LoginViewEventListener implements EventHelper.Callback {
        final LoginViewCallbacks viewCallbacks;

        LoginViewEventListener(LoginViewCallbacks viewCallbacks) {
            this.viewCallbacks = viewCallbacks;
        }

        @Override
        public final void onComplete() {
            EventBus.getDefault().post(new LoginSettingEvent());
        }
    }
