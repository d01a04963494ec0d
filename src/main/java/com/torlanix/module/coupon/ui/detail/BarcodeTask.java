/*
 * Encodes one string into a barcode bitmap off the UI thread and hands the result to a
 * BarcodeCallback. execute must receive a String array; doInBackground keeps its first element in
 * content and draws the bitmap. onPostExecute, on the UI thread, then sends either the bitmap or a
 * failure to listener, with the tag given to the constructor.
 */
package com.torlanix.module.coupon.ui.detail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class BarcodeTask extends AsyncTask {

    public interface BarcodeCallback {
        void onBitmapReady(Bitmap bitmap, String content, int tag);

        void onEncodeFailed(String content, int tag);
    }

    BarcodeCallback listener;

    private int height, width, tag;

    private BarcodeFormat format;

    private String content;

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works only because the caller passes a String[] as the whole varargs array;
        // passing a lone String would build an Object[] and throw ClassCastException.
        String[] input = (String[]) params;
        content = input[0];
        return encodeBitmap(input[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        Bitmap bitmap = (Bitmap) o;
        super.onPostExecute(bitmap);
        // With no listener set, the result is dropped.
        if (listener != null) {
            // On encode failure the bitmap here is null, so only onEncodeFailed is called.
            if (bitmap == null) {
                listener.onEncodeFailed(content, tag);
            } else {
                listener.onBitmapReady(bitmap, content, tag);
            }
        }
    }

    public BarcodeTask(int w, int h, BarcodeFormat f, int t) {
        width = w;
        height = h;
        format = f;
        tag = t;
    }

    private Bitmap encodeBitmap(String input) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            Hashtable<EncodeHintType, Object> hints =
                    new Hashtable<EncodeHintType, Object>();
            // MARGIN 1 asks ZXing for a one-module quiet zone instead of its wider default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = multiFormatWriter.encode(input, format, width, height,
                            hints);
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Copies the matrix one pixel at a time: set modules become black and the rest white.
            for (int ix = 0; ix < width; ++ix) {
                for (int iy = 0; iy < height; ++iy) {
                    bmp.setPixel(ix, iy, bitMatrix.get(ix, iy) ? Color.BLACK : Color.WHITE);
                }
            }
            return bmp;
        } catch (Exception e) {
            BarcodeTask.class.toString();
            e.getMessage();
            // The failure is reported from onPostExecute on the UI thread.
        }
        return null;
    }
}
