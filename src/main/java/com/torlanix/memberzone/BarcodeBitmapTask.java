/*
 * Renders a string into a black-and-white barcode bitmap on a background thread using ZXing, then
 * delivers it on the main thread in two ways: as a GenBarCodeEvent on the default EventBus, and to
 * the optional listener together with the tag. Width, height and format come from the constructor,
 * and the content comes from the first execute argument. If encoding fails, an ErrorHandle event
 * is posted and the result is null, and that null still reaches both the event and the listener.
 */
package com.torlanix.memberzone;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.torlanix.event.ErrorHandle;
import com.torlanix.event.GenBarCodeEvent;

import de.greenrobot.event.EventBus;

import java.util.Hashtable;
import java.util.Map;

/**
 * AsyncTask for generating BarCode image.
 */
public final class BarcodeBitmapTask extends AsyncTask<String, Void, Bitmap> {

    public interface BarcodeReadyListener {
        void onBarcodeReady(Bitmap bitmap, String code, int tag);
    }

    private int width;
    private int height;
    private String content;
    private BarcodeFormat format;
    /**
     * Caller-chosen value handed back unchanged in onBarcodeReady; it stays 0 when the
     * three-argument constructor is used.
     */
    private int tag;

    public BarcodeReadyListener listener;

    @Override
    protected final Bitmap doInBackground(String... params) {
        // Kept in a field so onPostExecute can report which content produced the bitmap.
        content = params[0];
        return encodeBitmap(content);
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        EventBus.getDefault().post(new GenBarCodeEvent(bitmap, content));

        if (listener != null) {
            listener.onBarcodeReady(bitmap, content, tag);
        }
    }

    public BarcodeBitmapTask(int width, int height, BarcodeFormat barcodeFormat) {
        this.width = width;
        this.height = height;
        this.format = barcodeFormat;
    }

    public BarcodeBitmapTask(int width, int height, BarcodeFormat barcodeFormat, int tag) {
        this.width = width;
        this.height = height;
        this.format = barcodeFormat;
        this.tag = tag;
    }

    private Bitmap encodeBitmap(String contents) {
        Bitmap bmp = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            Map<EncodeHintType, Object> hints = new Hashtable<>();
            // Asks the writer for a quiet zone one module wide around the code.
            hints.put(EncodeHintType.MARGIN, 1);

            BitMatrix bitMatrix = multiFormatWriter.encode(contents, format, width, height, hints);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // Copies the matrix pixel by pixel, with set bits black and clear bits white; a 400 by
            // 160 bitmap takes 64,000 setPixel calls.
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    bmp.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ErrorHandle(e.getMessage()));
            return null;
        }

        return bmp;
    }
}
