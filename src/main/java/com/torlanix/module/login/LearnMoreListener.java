/*
 * Handles the "learn more" button of the login-failed dialog by opening the login info page from
 * ApiUrls through the activity's injected Navigator.
 */
package com.torlanix.module.login;

import android.app.Activity;
import android.content.DialogInterface;

import com.torlanix.data.ApiUrls;

final class LearnMoreListener implements DialogInterface.OnClickListener {
        private final LoginMainActivity activity;

        LearnMoreListener(LoginMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The button index and dialog are ignored; any click routed here opens the page.
            activity.navigator.openUrl((Activity) activity, ApiUrls.getLoginInfoUrl());
        }
    }
