/*
 * Holds a plain text and wraps it in an ACTION_SEND intent for other apps.
 */
package com.torlanix.module.base.util.share;

import android.content.Intent;

/**
 * A plain text to share with other apps.
 */
public final class ShareText {

    public final String text;

    public ShareText(String text) {
        this.text = text;
    }

    /**
     * A chooser of the apps that take plain text, with the text filled in.
     */
    public Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The text/plain type limits the choices to apps that take plain text.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with the system's own default title.
        return Intent.createChooser(intent, null);
    }
}
