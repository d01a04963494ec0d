/*
 * Toolbar changes that a login step can ask of the activity hosting it, one call per change.
 */
package com.torlanix.module.login.toolbar;

/**
 * Changes of the login activity's toolbar that the login steps ask for.
 */
public interface ToolbarStateListener {

    void showCancelIcon();

    void hideMenu();

    void showLogo();

    void hideLogo();

    void showBackIcon();

    void disableHomeButton();

    void showCustomView();
}
