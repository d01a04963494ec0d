/*
 * Counts app launches in a private preferences file and, once the count reaches the threshold,
 * shows a three-button rating dialog. The dialog's listeners receive the same editor, so what they
 * write lands in the same file that appLaunched reads.
 */
package com.torlanix.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.torlanix.R;

/**
 * Asks the user to rate the app after it was used a number of times. "Rate" opens the store page,
 * "later" starts counting again and "no thanks" stops asking (PlayStoreIntents.RateNowClickListener,
 * RateLaterClickListener and NeverRateClickListener).
 */
public final class AppRateHelper {

    private static final String PREFERENCES_NAME = "apprater";
    /**
     * Compared with >=, so the prompt first appears on the tenth counted launch and again on every
     * later launch, as long as the count stays at or above ten and dontShowAgain is unset.
     */
    private static final long LAUNCHES_UNTIL_PROMPT = 10L;

    private AppRateHelper() {
    }

    /**
     * Counts one use; shows the prompt when enough uses were counted.
     */
    public static void appLaunched(FragmentActivity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Once the flag is set, the count is no longer increased either.
        if (preferences.getBoolean("dontShowAgain", false)) {
            return;
        }
        long launchCount = preferences.getLong("launchCount", 0L) + 1;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("launchCount", launchCount);
        // commit writes synchronously, so the new count is on disk before the dialog can be shown.
        editor.commit();
        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(activity, editor);
        }
    }

    private static void showRateDialog(FragmentActivity activity, SharedPreferences.Editor editor) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_rate_title)
                .setMessage(R.string.app_rate_message)
                .setPositiveButton(R.string.app_rate_now, new PlayStoreIntents.RateNowClickListener(activity, editor))
                .setNeutralButton(R.string.app_rate_later, new PlayStoreIntents.RateLaterClickListener(editor))
                .setNegativeButton(R.string.app_rate_never, new PlayStoreIntents.NeverRateClickListener(editor))
                .show();
    }
}
