/*
 * Declares the tracking calls of the login activity: screen, click and event reports, one event
 * carrying an optional Long value, and paired start and elapsed-time readers for login and
 * registration.
 */
package com.torlanix.module.login.callback;

/**
 * Analytics and the login and register timers of the login activity.
 */
public interface LoginTrackingCallback {

    void trackScreen();

    void trackDumpClick(String dumpClick);

    void trackEvent(String category, String action, String label);

    void trackEventWithValue(String category, String action, String label, Long value);

    long startLoginTimer();

    long getLoginElapsedTime();

    long startRegisterTimer();

    long getRegisterElapsedTime();
}
