/*
 * A contract only; implementations decide how the colours are applied.
 */
package com.torlanix.module.base.provider.theme;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

/**
 * Tints views and drawables in the theme's colours: tintColor when enabled, disabledColor when
 * disabled.
 */
public interface ThemeTinter {

    void tintBackground(View view, int tintColor, int disabledColor);

    /**
     * Takes no colours, so the implementation picks them itself.
     */
    void tintNavigationIcon(Toolbar toolbar);

    /**
     * Returns a drawable; callers should use the returned one.
     */
    Drawable tintDrawable(Drawable drawable, int tintColor, int disabledColor);

    void tintImageView(ImageView imageView, int tintColor, int disabledColor);
}
