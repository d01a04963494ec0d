/*
 * Immutable pair of the made bitmap and the content it encodes; the content stays set even when
 * the bitmap is null, so subscribers can tell which request failed.
 */
package com.torlanix.event;

import android.graphics.Bitmap;

/**
 * EventBus event: a barcode bitmap was made for the content (null bitmap on failure).
 */
public final class GenBarCodeEvent {
    private final Bitmap bitmap;
    private final String content;

    public GenBarCodeEvent(Bitmap bitmap, String content) {
        this.bitmap = bitmap;
        this.content = content;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final String getContent() {
        return content;
    }
}
