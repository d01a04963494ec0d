/*
 * Builds the same label, background and zero third argument as CompletedMode, so the two buttons
 * look alike and differ only in their type.
 */
package com.torlanix.module.login.checksum.mode;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.module.login.model.LoginButtonStyle;

/**
 * The button that sends the checksum of a member of the shop's outside account and finishes the login.
 */
public final class CompletedThirdPartyMode extends LoginButtonStyle {

    public CompletedThirdPartyMode(Context context) {
        super(context.getString(R.string.login_checksum_completed), R.drawable.bg_login_next_btn, 0);
    }
}
