/*
 * Cuts one bitmap at a given row into two new bitmaps, the upper rows and the rest.
 */
package com.torlanix.ui.flipclock;

import android.graphics.Bitmap;

/**
 * Cuts a digit picture into the top and bottom halves the flip clock animates.
 */
final class BitmapSplitter {

    private BitmapSplitter() {
    }

    /**
     * Returns the part above splitHeight and the part below it, each the given width.
     */
    static Bitmap[] split(Bitmap bitmap, int splitHeight, int width) {
        // Rows 0 to splitHeight-1 go to top: with a height of 100 and splitHeight 40, top gets 40
        // rows and bottom 60. createBitmap throws if width exceeds the source or if either part
        // would be empty.
        Bitmap top = Bitmap.createBitmap(bitmap, 0, 0, width, splitHeight);
        Bitmap bottom = Bitmap.createBitmap(bitmap, 0, splitHeight, width, bitmap.getHeight() - splitHeight);
        return new Bitmap[]{top, bottom};
    }
}
