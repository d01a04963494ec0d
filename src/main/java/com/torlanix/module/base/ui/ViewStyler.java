/*
 * Forwards view styling to the shared DrawableHelper, passing the view, attribute and style ids
 * unchanged.
 */
package com.torlanix.module.base.ui;

import android.view.View;

import com.torlanix.module.base.core.drawable.DrawableHelper;

public final class ViewStyler {
    public static void applyStyle(View view, int attrId, int styleId) {
        DrawableHelper.getInstance().applyStyle(view, attrId, styleId);
    }
}
