/*
 * Reacts to session results by working on the login activity's progress mask, navigator and
 * result.
 */
package com.torlanix.module.login;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torlanix.module.login.manager.SessionManager;

/**
 * Ends the login activity's flow: after a successful login it reports the login, returns OK to
 * the caller and moves on to the page the member wanted; otherwise it only hides the progress.
 */
final class LoginCallbacks implements SessionManager.Callback {

    final LoginMainActivity activity;

    LoginCallbacks(LoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        activity.progressMask.setVisibility(View.GONE);
        activity.appNavigator.onLoginSuccess(activity);
        // Set before the activity finishes, whether directly or through onLoginRequested, so the
        // caller receives OK.
        activity.setResult(Activity.RESULT_OK);
        // Whether a login step fragment is showing decides the path: with one, the navigator
        // continues; without one, the activity simply closes.
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.id_login_conetnt_frame);
        if (content != null) {
            // Opens the page that asked for the login and finishes the activity.
            activity.appNavigator.onLoginRequested(content);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onLoginFailed() {
        activity.progressMask.setVisibility(View.GONE);
    }

    @Override
    public void onAccountSignedIn() {
        // Signing in the account is only the first stage; the mask stays up until onLoginSuccess
        // or onLoginFailed hides it.
        activity.progressMask.setVisibility(View.VISIBLE);
    }
}
