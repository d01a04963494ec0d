/*
 * Turns a string into a square barcode bitmap with ZXing. The constructor fixes the contents, the
 * format and the requested size. encodeAsBitmap encodes to a bit matrix and then copies it pixel
 * by pixel into an ARGB bitmap, set bits black and clear bits white. Of the constructor's
 * arguments, only data, format and dimension are kept.
 */
package com.torlanix.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text as a square barcode bitmap (black on white). Only text contents ("TEXT_TYPE") are
 * supported, so the extras bundle of other content types is not read.
 */
public final class QRCodeEncoder {

    private final String contents;
    private final BarcodeFormat format;
    private final int dimension;

    public QRCodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
        this.contents = data;
        // format must be the exact name of a BarcodeFormat constant, such as QR_CODE; any other
        // string makes valueOf throw IllegalArgumentException.
        this.format = BarcodeFormat.valueOf(format);
        this.dimension = dimension;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Asks the writer to encode the text as UTF-8 so non-ASCII characters are carried.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        // The pixel loop and the bitmap use the matrix's own width and height.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) goes to y*width+x, e.g. x=3, y=2 in a 10-wide
                // matrix lands at index 23.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width because the rows in pixels are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
