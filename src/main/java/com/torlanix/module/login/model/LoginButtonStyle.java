/*
 * A fixed value made of a login button's text, background resource and icon resource, all set once
 * in the constructor.
 */
package com.torlanix.module.login.model;

/**
 * How a login button looks: its text, background and left icon (0 for none).
 */
public class LoginButtonStyle {

    private final CharSequence text;
    private final int backgroundRes;
    /**
     * 0 means no icon.
     */
    private final int iconRes;

    public LoginButtonStyle(CharSequence text, int backgroundRes, int iconRes) {
        this.text = text;
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
    }

    public CharSequence getText() {
        return text;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
