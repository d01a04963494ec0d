/*
 * Hides the soft keyboard through an AnimationInputLayout when one is given, otherwise through the
 * activity's focused view and InputMethodManager, and writes debug logs under the Login tag only
 * when that level is enabled for it.
 */
package com.torlanix.module.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torlanix.module.base.ui.AnimationInputLayout;

/**
 * Small helpers of the login steps: hiding the keyboard and debug logging.
 */
public final class LoginUtils {

    private static final String TAG = "Login";

    private LoginUtils() {
    }

    /** Hides the soft keyboard of the input, or of whatever view has the focus. */
    public static void hideKeyboard(Activity activity, AnimationInputLayout input) {
        // A given input takes precedence, and the activity is then not consulted at all, even when
        // it is null.
        if (input != null) {
            input.hideKeyboard();
            return;
        }
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void log(String message) {
        // Log.isLoggable is false for DEBUG unless the tag's level has been lowered, so by default
        // no message is written.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }
}
