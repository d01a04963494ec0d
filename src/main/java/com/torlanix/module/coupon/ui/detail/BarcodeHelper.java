/*
 * Picks a barcode size and starts a background BarcodeTask that encodes rawValue and reports to
 * callback with tag. QR codes get a square half the display width; other formats take the full
 * screen width and a height of 40 dp.
 */
package com.torlanix.module.coupon.ui.detail;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.navigation.UiUtils;

public final class BarcodeHelper {

    public static void show(Context context, String rawValue, String format, int tag, BarcodeTask.BarcodeCallback callback) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height;

        if (format == null || format.equals("")) {
            callback.onEncodeFailed(rawValue, tag);
            return;
        }

        try {
            // valueOf throws for a name that matches no BarcodeFormat constant, so an unknown
            // format ends in onEncodeFailed.
            BarcodeFormat targetFormat = BarcodeFormat.valueOf(format.toUpperCase());

            BarcodeTask task;
            if (format.toUpperCase().equals(BarcodeFormat.QR_CODE.toString())) {
                // If getDisplayWidth() returns 1080, the QR code is 540 x 540 px.
                int qrcodeWidth = (int) (0.5 * UiUtils.getDisplayWidth());
                task = new BarcodeTask(qrcodeWidth, qrcodeWidth, targetFormat, tag);
            } else {
                height = DimensionUtils.dpToPx(40.0F, displayMetrics);
                task = new BarcodeTask(width, height, targetFormat, tag);
            }

            task.listener = callback;
            task.execute(new String[]{rawValue});
            return;
        } catch (Exception e) {
            callback.onEncodeFailed(rawValue, tag);
        }
    }

}
