/*
 * Computes ARGB color ints channel by channel: applyAlpha scales only the alpha, while blendColor
 * moves each channel from one color toward another.
 */
package com.torlanix.module.base.util;

import android.graphics.Color;

public final class ColorUtil {
    public static int applyAlpha(float ratio, final int color) {

        // Alpha is multiplied by ratio and truncated, while red, green and blue are kept; for
        // example, alpha 128 with ratio 0.5 gives 64.
        return (0x00 + (int) (Color.alpha(color) * ratio)) << 24 |
                Color.red(color) << 16 |
                Color.green(color) << 8 |
                Color.blue(color);
    }

    public static int blendColor(final float ratio, final int color1, final int color2) {
        int a1, r1, g1, b1, a2, r2, g2, b2;

        // extract component
        a1 = Color.alpha(color1);
        r1 = Color.red(color1);
        g1 = Color.green(color1);
        b1 = Color.blue(color1);
        // extract component
        a2 = Color.alpha(color2);
        r2 = Color.red(color2);
        g2 = Color.green(color2);
        b2 = Color.blue(color2);

        // calculate new color component
        a1 = a1 + (int) ((a2 - a1) * ratio);
        // Each channel moves ratio of the way and truncates toward zero; for example, red 10 going
        // to 0 at ratio 0.5 gives 10 + (int)(-5.0) = 5. A ratio of 0 returns color1.
        r1 = r1 + (int) ((r2 - r1) * ratio);
        g1 = g1 + (int) ((g2 - g1) * ratio);
        b1 = b1 + (int) ((b2 - b1) * ratio);

        // set new color component into original color
        return a1 << 24 | r1 << 16 | g1 << 8 | b1;
    }
}
