/*
 * Turns the toolbar changes a step asks for into calls on the activity's ToolbarStateListener, and
 * each method checks the callback first.
 */
package com.torlanix.module.login.manager;

import com.torlanix.module.login.toolbar.ToolbarStateListener;

/**
 * Hands toolbar changes of the login steps to the login activity, which sets {@link #callback}
 * while it lives. Calls made while no activity is set are dropped.
 */
public final class ToolbarStateManager {

    public static ToolbarStateManager instance;

    public ToolbarStateListener callback;

    public static ToolbarStateManager getInstance() {
        if (instance == null) {
            instance = new ToolbarStateManager();
        }
        return instance;
    }

    /** The activity's action bar is set up: the toolbar starts with the shop logo. */
    public void notifyToolbarReady() {
        if (callback != null) {
            // The home button is disabled before the logo shows, so the first step offers no up
            // action.
            callback.disableHomeButton();
            callback.showLogo();
        }
    }

    /** A step below the first one: the back icon instead of the logo. */
    public void showBackIcon() {
        if (callback != null) {
            // The logo is hidden first, so the logo and the back icon never show together.
            callback.hideLogo();
            callback.showBackIcon();
        }
    }

    /** The first step: the shop logo. */
    public void showLogo() {
        if (callback != null) {
            // Only shows the logo; the back icon and home button stay as they were.
            callback.showLogo();
        }
    }
}
