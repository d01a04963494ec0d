/*
 * Computes the width left for SKU content as the default display's pixel width minus the left and
 * right SKU padding dimensions; for example 1080 minus 16 and 16 gives 1048.
 */
package com.torlanix.ui;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.torlanix.R;
import com.torlanix.module.base.ui.DimensionUtils;

final class SkuWidthHelper {
    private Context context;

    public SkuWidthHelper(Context context) {
        this.context = context;
    }

    public final int getSkuAvailableWidth() {
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth()
                - DimensionUtils.getDimenPixelSize(R.dimen.sku_left_padding)
                - DimensionUtils.getDimenPixelSize(R.dimen.sku_right_padding);
    }
}
