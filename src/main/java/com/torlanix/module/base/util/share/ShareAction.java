/*
 * Holds the text to share together with the activity it is shared from.
 */
package com.torlanix.module.base.util.share;

import android.app.Activity;

/**
 * Shares a text from an activity (the activity starts shareText's intent).
 */
public final class ShareAction {

    public final ShareText shareText;
    public final Activity activity;

    public ShareAction(ShareText shareText, Activity activity) {
        this.shareText = shareText;
        this.activity = activity;
    }
}
