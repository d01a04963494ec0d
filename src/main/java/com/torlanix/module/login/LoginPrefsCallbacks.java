/*
 * Exposes the activity's injected LoginPreferenceHelper to PrefsManager: each setter stores one
 * LoginType, None clears it, and the getters read back the type and the logged-in flags. It holds
 * no state of its own, so every read reflects the helper at call time.
 */
package com.torlanix.module.login;

import com.torlanix.module.base.model.LoginType;
import com.torlanix.module.login.callback.LoginPrefsCallback;

final class LoginPrefsCallbacks implements LoginPrefsCallback {

        final LoginMainActivity activity;

        LoginPrefsCallbacks(LoginMainActivity loginMainActivity) {
            this.activity = loginMainActivity;
        }

        @Override
        public final void setTorlanixLogin() {
            this.activity.loginStore.setLoginType(LoginType.Torlanix);
        }

        @Override
        public final void setFacebookLogin() {
            this.activity.loginStore.setLoginType(LoginType.Facebook);
        }

        @Override
        public final void setThirdPartyLogin() {
            this.activity.loginStore.setLoginType(LoginType.ThirdParty);
        }

        @Override
        public final void clearLoginType() {
            // LoginType.None is the cleared state.
            this.activity.loginStore.setLoginType(LoginType.None);
        }

        @Override
        public final String getLoginTypeName() {
            // Returns the enum constant's name, such as "Facebook" after setFacebookLogin.
            return this.activity.loginStore.getLoginType().name();
        }

        @Override
        public final boolean isLoggedIn() {
            return this.activity.loginStore.isLoggedIn();
        }

        @Override
        public final boolean isFacebookLoggedIn() {
            return this.activity.loginStore.isFacebookLoggedIn();
        }

        @Override
        public final boolean isThirdPartyLoggedIn() {
            return this.activity.loginStore.isThirdPartyLoggedIn();
        }
    }
