/*
 * Reaches the activity through the toolbar callbacks it holds and forwards each navigation tap to
 * onBackPressed, so back-key handling also covers the toolbar.
 */
package com.torlanix.module.login;

import android.view.View;

/**
 * A tap on the toolbar's navigation icon works like the back key of the login activity.
 */
final class ToolbarNavigationClickListener implements View.OnClickListener {

    final ToolbarStateCallbacks callbacks;

    ToolbarNavigationClickListener(ToolbarStateCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View v) {
        callbacks.activity.onBackPressed();
    }
}
