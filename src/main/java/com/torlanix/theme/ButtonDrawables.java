/*
 * Builds the add-to-cart and sold-out button backgrounds for ThemeStyler. On Lollipop and later it
 * picks a state-tinted drawable, and on older versions a single-color gradient.
 */
package com.torlanix.theme;

import android.graphics.drawable.Drawable;

import com.torlanix.R;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.VersionUtil;

final class ButtonDrawables {
    static Drawable addToCartDrawable() {
        if (VersionUtil.isLollipopOrLater()) {
            // Pressed, active, selected and checked states take the hover color; every other state
            // takes the add-to-cart color.
            return ThemeStyler.tintDrawableResource(R.drawable.btn_item_addtocart,
                    GlobalColors.getColorOrDefault("PrimaryButtonHoverBackgroundColor", AppContextHolder.getComponent().getResources().getColor(R.color.btn_item_addtocart_pressed)),
                    GlobalColors.getAddToCartButtonColor());
        } else {
            return ThemeStyler.createTintedGradient(R.drawable.btn_item_addtocart, GlobalColors.getAddToCartButtonColor());
        }
    }

    static Drawable soldOutDrawable() {
        if (VersionUtil.isLollipopOrLater()) {
            return ThemeStyler.tintDrawableResource(R.drawable.btn_item_soldout, GlobalColors.getCommonDisabledButtonColor(), GlobalColors.getCommonDisabledButtonColor());
        } else {
            // The resource must be a GradientDrawable, since createTintedGradient casts it to one.
            return ThemeStyler.createTintedGradient(R.drawable.btn_item_soldout, GlobalColors.getCommonDisabledButtonColor());
        }
    }
}
