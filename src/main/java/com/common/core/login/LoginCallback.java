/*
 * Two callbacks: one after a login succeeds, and one when a fragment's screen needs the member to
 * log in first.
 */
package com.common.core.login;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Told when a member has logged in, or when a screen needs a login first.
 */
public interface LoginCallback {

    void onLoginSuccess(Context context);

    void onLoginRequested(Fragment fragment);
}
