/*
 * Opens the phone dialer prefilled with a number, or shows a short toast when no installed app can
 * handle the dial intent.
 */
package com.torlanix.navigation2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torlanix.module.base.util.ToastUtil;
import com.torlanix.R;

public final class DialerLauncher {
    private CharSequence phoneNumber;

    public DialerLauncher(CharSequence phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void dial(Context context) {
        Intent intent = new Intent("android.intent.action.DIAL");
        // Any text containing "tel:" is parsed as it is; otherwise the prefix is added, so 12345
        // becomes tel:12345.
        intent.setData(this.phoneNumber.toString().contains("tel:") ? Uri.parse(this.phoneNumber.toString()) : Uri.parse("tel:" + this.phoneNumber));
        if (context.getPackageManager().resolveActivity(intent, 65536) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showShortToast(context, context.getString(R.string.no_dialing_function_message));
        }
    }
}
