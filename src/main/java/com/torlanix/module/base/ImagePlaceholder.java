/*
 * init must run before getDrawable, which otherwise passes a null context. Each call to
 * getDrawable resolves the stored drawable resource again.
 */
package com.torlanix.module.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * The picture shown where an image is still loading or could not be loaded; the application sets
 * it when it starts.
 */
public final class ImagePlaceholder {

    private static Context context;
    private static int drawableResId;

    private ImagePlaceholder() {
    }

    public static void init(Context appContext, int resId) {
        // The static field holds only the application context, never the context that was passed
        // in.
        context = appContext.getApplicationContext();
        drawableResId = resId;
    }

    public static Drawable getDrawable() {
        return ContextCompat.getDrawable(context, drawableResId);
    }
}
