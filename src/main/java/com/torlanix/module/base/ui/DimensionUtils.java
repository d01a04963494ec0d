/*
 * Helpers convert between dp, sp and pixels with the given display metrics, rounding to whole
 * pixels, and read dimensions through application resources.
 */
package com.torlanix.module.base.ui;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.DimenRes;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.torlanix.module.base.app.context.AppContextHolder;

/**
 * A helper class contains methods to handle dimension.
 */
public final class DimensionUtils {

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // With density 1.5, 3 dp is 4.5 px, which Math.round makes 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int spToPx(float sp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    public static int pxToDp(float px, DisplayMetrics metrics) {
        // With density 1.5, 45 px becomes 30 dp.
        return Math.round(px / metrics.density);
    }

    public static int getDimenPixelSize(@DimenRes int id) {
        Resources res = AppContextHolder.getInstance().getResources();
        return res.getDimensionPixelSize(id);
    }

    public static void setTextSizeFromAttr(TypedArray a, TextView tv, int attr, int defaultSp) {
        // -1 marks an absent attribute. The default sp is then converted with the app's metrics
        // and truncated; for example 14 sp at a scale of 2 gives 28 px. Setting the size in px
        // keeps it from being scaled a second time.
        float size = a.getDimension(attr, -1);
        if (size == -1) {
            Resources r = AppContextHolder.getInstance().getResources();
            size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultSp,
                    r.getDisplayMetrics());
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
