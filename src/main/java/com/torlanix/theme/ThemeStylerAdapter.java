/*
 * Implements ThemeTinter by forwarding four calls unchanged to the matching static ThemeStyler
 * methods, so ThemeStyler can be used wherever a ThemeTinter instance is expected.
 */
package com.torlanix.theme;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.torlanix.module.base.provider.theme.ThemeTinter;

public final class ThemeStylerAdapter implements ThemeTinter {
    @Override
    public final void tintBackground(View view, int tintColor, int disabledColor) {
        ThemeStyler.tintBackground(view, tintColor, disabledColor);
    }

    @Override
    public final void tintNavigationIcon(Toolbar toolbar) {
        ThemeStyler.tintNavigationIcon(toolbar);
    }

    @Override
    public final Drawable tintDrawable(Drawable drawable, int tintColor, int disabledColor) {
        // The returned drawable may be a new wrapper, so callers must use it in place of the one
        // they passed in.
        return ThemeStyler.tintDrawable(drawable, tintColor, disabledColor);
    }

    @Override
    public final void tintImageView(ImageView imageView, int tintColor, int disabledColor) {
        ThemeStyler.tintImageView(imageView, tintColor, disabledColor);
    }
}
