/*
 * Each call works on the shared LoginManager2 or ToolbarStateManager; nothing is stored here.
 */
package com.torlanix.module.login.manager;

/**
 * Set-up that each login step does when its menu is made: keep the registration timer, start it
 * and show the back icon.
 */
public final class LoginTracker {

    private static LoginTracker instance;

    public static LoginTracker getInstance() {
        if (instance == null) {
            instance = new LoginTracker();
        }
        return instance;
    }

    /** Keeps the registration timer when the member leaves the step. */
    public void keepDataOnLeave() {
        // With the listener null nothing clears the timer on stop, and nothing here sets the
        // listener again.
        LoginManager2.getInstance().stopListener = null;
    }

    /** Starts the registration timer unless it runs already. */
    public void startTimer() {
        LoginManager2 loginManager = LoginManager2.getInstance();
        // A running timer is kept, so calling this on every step times the whole registration from
        // its first step.
        if (loginManager.timer == null) {
            loginManager.timer = new LoginManager2.Timer();
        }
    }

    /** Shows the toolbar's back icon, which goes back through the login activity. */
    public void trackBackButton() {
        ToolbarStateManager.getInstance().showBackIcon();
    }
}
