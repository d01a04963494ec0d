/*
 * Shows an indeterminate progress dialog over an activity and closes it after a fixed delay, using
 * a Handler on the main thread. show creates the dialog once, then updates its message and
 * restarts the timer. dismiss cancels any pending timer before it closes the dialog, whether the
 * caller, hide or the timer called it. The nested CartCounter keeps the cart count in a private
 * preferences file.
 */
package com.torlanix.module.base.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows and hides a short progress dialog over an activity. The dialog goes away by itself after
 * a moment, so callers that only show it (as after an add to the cart) need not hide it. Given a
 * context that is no activity, it shows nothing.
 */
public class LoadingHelper {

    /**
     * Each show restarts this delay, so the dialog closes 1500 ms after the last show.
     */
    private static final long SHOW_MILLIS = 1500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            // Passes null, so the timer never runs a follow-up task.
            dismiss(null);
        }
    };
    private ProgressDialog dialog;

    public LoadingHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows the dialog with the given message, or with none when it is null.
     */
    public void show(CharSequence message) {
        // Also skips an activity that is finishing, where showing a dialog would fail.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Removing before posting keeps at most one timer pending: two shows 1000 ms apart close
        // the dialog 2500 ms after the first.
        handler.removeCallbacks(autoDismiss);
        handler.postDelayed(autoDismiss, SHOW_MILLIS);
    }

    /**
     * Closes the dialog, then runs the given task if it is not null.
     */
    public void dismiss(Runnable then) {
        handler.removeCallbacks(autoDismiss);
        // dialog is set only after show's Activity check passed, so this cast is reached only for
        // an Activity. The dialog of a destroyed activity is left alone.
        if (dialog != null && dialog.isShowing() && !((Activity) context).isDestroyed()) {
            dialog.dismiss();
        }
        // Runs even when nothing was shown.
        if (then != null) {
            then.run();
        }
    }

    public void hide(Runnable then) {
        dismiss(then);
    }

    /**
     * The number of items in the shopping cart, as last stored on the device.
     */
    public static class CartCounter {

        private static final String KEY_COUNT = "shoppingCart.count";

        public final SharedPreferences sharedPreferences;

        public CartCounter(Context context) {
            sharedPreferences = context.getSharedPreferences("shoppingCart", Context.MODE_PRIVATE);
        }

        public int getCount() {
            // 0 until a count has been stored.
            return sharedPreferences.getInt(KEY_COUNT, 0);
        }

        public void setCount(int count) {
            // apply writes to disk in the background, but a getCount right after it already
            // returns the new value.
            sharedPreferences.edit().putInt(KEY_COUNT, count).apply();
        }
    }
}
