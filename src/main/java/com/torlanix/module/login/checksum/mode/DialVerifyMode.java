/*
 * Styles the call-to-verify button with the dial verify label, its own background and the call
 * icon drawable as the third constructor argument.
 */
package com.torlanix.module.login.checksum.mode;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.module.login.model.LoginButtonStyle;

/**
 * The button that verifies the phone number by a call to the shop's verification number.
 */
public final class DialVerifyMode extends LoginButtonStyle {

    public DialVerifyMode(Context context) {
        super(context.getString(R.string.login_checksum_dial_verify), R.drawable.bg_login_dial_verify_btn, R.drawable.icon_login_call);
    }
}
