/*
 * Styles the resend button with the resend label, its own background and the resend icon, the only
 * mode besides DialVerifyMode that passes an icon.
 */
package com.torlanix.module.login.checksum.mode;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.module.login.model.LoginButtonStyle;

/**
 * The button that sends the checksum text message again.
 */
public final class ResendChecksumMode extends LoginButtonStyle {

    public ResendChecksumMode(Context context) {
        super(context.getString(R.string.login_checksum_resent_checksum), R.drawable.bg_login_resend_checksum_btn, R.drawable.icon_login_resend);
    }
}
