/*
 * Styles a button with the next step label and the same next-button background as the completed
 * modes, with 0 in the icon slot.
 */
package com.torlanix.module.login.checksum.mode;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.module.login.model.LoginButtonStyle;

/**
 * The button that sends the checksum of a new member's registration and goes on to the password step.
 */
public final class NextStepMode extends LoginButtonStyle {

    public NextStepMode(Context context) {
        super(context.getString(R.string.login_checksum_nextstep), R.drawable.bg_login_next_btn, 0);
    }
}
