/*
 * Carries out navigation requests from NavigationManager for one LoginMainActivity: swapping the
 * fragment in the login content frame, or handing member-zone and agreement links to the injected
 * Navigator and member-info requests to LoginResultHandler.
 */
package com.torlanix.module.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torlanix.module.login.callback.LoginNavigationCallback;

final class LoginNavigationCallbacks implements LoginNavigationCallback {

        final LoginMainActivity activity;

        LoginNavigationCallbacks(LoginMainActivity loginMainActivity) {
            this.activity = loginMainActivity;
        }

        @Override
        public final void replaceFragment(Fragment fragment, Bundle args) {
            // Null args leave the fragment's existing arguments untouched.
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replaces without adding to the back stack, so system back goes through
            // LoginMainActivity.onBackPressed rather than restoring the previous fragment.
            // commit() throws IllegalStateException if called after the activity saved its state.
            transaction.replace(R.id.id_login_conetnt_frame, fragment);
            transaction.commit();
        }

        @Override
        public final void openMemberZone() {
            this.activity.navigator.openMemberZone(this.activity);
        }

        @Override
        public final void openAgreement(String agreementLink) {
            this.activity.navigator.openWebPageUrl(this.activity, agreementLink);
        }

        @Override
        public final void openMemberInfo(Fragment memberInfoFragment) {
            // The member-info fragment goes to LoginResultHandler.onLoginRequested instead of
            // being placed in the content frame.
            this.activity.appNavigator.onLoginRequested(memberInfoFragment);
        }
    }
