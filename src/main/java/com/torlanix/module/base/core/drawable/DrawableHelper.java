/*
 * Every call goes through provider, so provider must be set before any use; without it, each
 * method fails with a NullPointerException. tint is an alias of tintDrawable.
 */
package com.torlanix.module.base.core.drawable;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.torlanix.module.base.provider.theme.ThemeTinter;

/**
 * Tints drawables and views in the theme's colours, through the {@link ThemeTinter} the
 * application sets as {@link #provider} when it starts.
 */
public final class DrawableHelper {

    private static final DrawableHelper INSTANCE = new DrawableHelper();

    public ThemeTinter provider;

    private DrawableHelper() {
    }

    public static DrawableHelper getInstance() {
        return INSTANCE;
    }

    /** Returns a tinted copy: tintColor when enabled, disabledColor when disabled. */
    public Drawable tintDrawable(Drawable drawable, int tintColor, int disabledColor) {
        return provider.tintDrawable(drawable, tintColor, disabledColor);
    }

    public Drawable tint(Drawable drawable, int tintColor, int disabledColor) {
        return tintDrawable(drawable, tintColor, disabledColor);
    }

    /** Tints the image of a button (or other image view). */
    public void tintButton(ImageView button, int tintColor, int disabledColor) {
        provider.tintImageView(button, tintColor, disabledColor);
    }

    /**
     * Tints the view's background in the colour that the attribute attrId has in the style
     * styleId (or in the theme, when the style does not set it).
     */
    public void applyStyle(View view, int attrId, int styleId) {
        // There is no attribute set and the default style attribute is 0. So the value comes from
        // the style resource styleId, or failing that from the theme.
        TypedArray values = view.getContext().obtainStyledAttributes(null, new int[]{attrId}, 0, styleId);
        // The result is 0, fully transparent, when neither the style nor the theme gives a colour.
        int color = values.getColor(0, 0);
        // Recycled right after reading, because a TypedArray must be handed back before it is
        // dropped.
        values.recycle();
        // The same colour is used for both states, so a disabled view looks like an enabled one.
        provider.tintBackground(view, color, color);
    }
}
