/*
 * Builds the search action view as the base class does, then restyles its button as a circle whose
 * fill blends two theme colors by blendRatio. The ratio is read only while the view is created, so
 * it must be set before the menu asks for the action view; later changes do not recolor an
 * existing button.
 */
package com.torlanix.module.base.menu.searchview;

import app.base.res.generated.R;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.torlanix.module.base.core.drawable.DrawableHelper;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.ColorUtil;

public class ProductPlusPlusSearchActionProvider extends SearchActionProvider {
    /**
     * 0 gives the dark main theme color and 1 the header color; values between mix each channel
     * linearly through ColorUtil.blendColor.
     */
    public float blendRatio = 0f;

    public ProductPlusPlusSearchActionProvider(final Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // Must run first, because the base call inflates the layout and assigns searchButton,
        // which every later step uses.
        final View view = super.onCreateActionView();

        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // setMargins takes pixels, so this is a 32 px left inset whatever the screen density.
        layoutParams.setMargins(32, 0, 0, 0);
        getSearchButton().setLayoutParams(layoutParams);

        //get resources
        final int defaultActionBarColor = CmsColorManager.getInstance().getMainThemeDarkColor(
                getContext().getResources().getColor(R.color.bg_item_navi),
                R.color.default_main_theme_color_darken);
        //global color
        final int globalHeaderColor = CmsColorManager.getInstance().getMainThemeColor(GlobalColors.getHeaderBackgroundColor(), R.color.default_main_theme_color);

        // mutate gives this button its own drawable state, so setting the fill does not recolor
        // other users of the same circle resource; the cast needs that resource to be a shape.
        getSearchButton().setBackgroundResource(R.drawable.bg_product_plus_plus_btn_circle);
        ((GradientDrawable) getSearchButton().getBackground().mutate()).setColor(
                ColorUtil.blendColor(blendRatio, defaultActionBarColor, globalHeaderColor));
        DrawableHelper.getInstance().tintButton(getSearchButton(),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));

        return view;
    }

    /**
     * Null until onCreateActionView has run.
     */
    public final ImageButton getSearchButton() {
        return searchButton;
    }
}
