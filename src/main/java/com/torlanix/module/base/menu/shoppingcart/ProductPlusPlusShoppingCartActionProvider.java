/*
 * Builds the cart action view through the base class, then moves the count bubble by margins from
 * dimension resources. It also turns the cart button into a circle filled with a blend of the dark
 * main theme color and the header color. blendRatio is read once here, so it must be set before
 * the action view is created.
 */
package com.torlanix.module.base.menu.shoppingcart;

import app.base.res.generated.R;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.torlanix.module.base.core.drawable.DrawableHelper;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.util.ColorUtil;

public class ProductPlusPlusShoppingCartActionProvider extends ShoppingCartActionProvider {

    /**
     * 0 keeps the dark main theme color and 1 gives the header color; for example, 0.5 puts each
     * channel halfway between them.
     */
    public float blendRatio = 0f;

    public ProductPlusPlusShoppingCartActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // Runs first because it inflates the layout and assigns cartButton and bubbleText, which
        // the steps below use.
        final View view = super.onCreateActionView();

        final FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Left and top margins come from dimension resources as pixel sizes; right and bottom stay
        // 0.
        buttonLayoutParams.setMargins(
                DimensionUtils.getDimenPixelSize(R.dimen.product_page_shoppingcart_badge_margin_left),
                DimensionUtils.getDimenPixelSize(R.dimen.product_page_shoppingcart_badge_margin_top),
                0,
                0);
        bubbleText.setLayoutParams(buttonLayoutParams);

        final int defaultActionBarColor = CmsColorManager.getInstance().getMainThemeDarkColor(
                getContext().getResources().getColor(R.color.bg_item_navi),
                R.color.default_main_theme_color_darken);
        //global color
        final int globalHeaderColor = CmsColorManager.getInstance()
                .getMainThemeColor(GlobalColors.getHeaderBackgroundColor(), R.color.default_main_theme_color);

        // mutate keeps this fill color from reaching other drawables loaded from the same
        // resource; the cast needs the resource to be a shape.
        getCartButton().setBackgroundResource(R.drawable.bg_product_plus_plus_btn_circle);
        ((GradientDrawable) getCartButton().getBackground().mutate()).setColor(
                ColorUtil.blendColor(blendRatio, defaultActionBarColor, globalHeaderColor));
        DrawableHelper.getInstance().tintButton(getCartButton(),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));

        return view;
    }

    /**
     * Null until onCreateActionView has run.
     */
    public final ImageButton getCartButton() {
        return cartButton;
    }
}
