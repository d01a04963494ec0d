/*
 * show saves the window's current brightness and sets it to full; dismiss writes the saved value
 * back. The raised flag makes both calls idempotent, so a second show cannot overwrite the saved
 * value with full brightness. start and stop are the same calls.
 */
package com.torlanix.module.base;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Turns the screen of an activity to full brightness while a barcode is shown on it, so that a
 * scanner can read the barcode, and gives the screen back its own brightness afterwards.
 */
public final class LoadingDialog {

    private final Activity activity;
    /**
     * BRIGHTNESS_OVERRIDE_NONE is the value a window has when it follows the system setting.
     */
    private float savedBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
    private boolean raised;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        if (raised) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        savedBrightness = params.screenBrightness;
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        // The changed attributes must be set back on the window before the new brightness takes
        // effect.
        activity.getWindow().setAttributes(params);
        raised = true;
    }

    public final void dismiss() {
        if (!raised) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = savedBrightness;
        activity.getWindow().setAttributes(params);
        raised = false;
    }

    public final void start() {
        show();
    }

    public final void stop() {
        dismiss();
    }
}
