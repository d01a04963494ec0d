/*
 * Makes a toolbar the activity's action bar and shows a centered image as its custom view. It then
 * fades toolbar parts by a drag fraction. applyAlpha takes a fraction from 0 to 1 and uses it in
 * two ways: it blends button backgrounds between the dark and normal main theme colors, and it
 * scales the alpha of the toolbar background, the title and the centered image. The image starts
 * fully transparent, so it shows only as applyAlpha raises the fraction. navButtons is assigned
 * from outside; while it is null, the nav buttons and image are left alone.
 */
package com.torlanix.product;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.menu.productplus.ProductPlusMenuItems;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.ColorUtil;
import com.torlanix.theme.ThemeStyler;

public final class ToolbarController {

    private ImageView imageView;
    private AppCompatActivity activity;
    private Toolbar toolbar;
    /**
     * Assigned by other code in this package; applyAlpha checks it for null before use.
     */
    ProductPlusMenuItems navButtons;

    public ToolbarController(AppCompatActivity activity, Toolbar toolbar, ImageView imageView, View.OnClickListener navClickListener) {
        this.imageView = imageView;
        // Hidden until applyAlpha raises it through the 255 * dragPCT mapping.
        this.imageView.setImageAlpha(0);
        this.activity = activity;
        this.toolbar = toolbar;

        // Only a non-null toolbar is installed as the action bar; applyAlpha reads the toolbar
        // unconditionally, so it is for controllers built with one.
        if (this.toolbar != null) {
            activity.setSupportActionBar(this.toolbar);
            this.toolbar.setNavigationOnClickListener(navClickListener);
            // getSupportActionBar returns the bar just created by setSupportActionBar; the title
            // and home icon are hidden, while the up arrow and the custom image are shown.
            activity.getSupportActionBar().setTitle("");
            activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // 6 dp above and below the image, converted to pixels for the current display density.
            int padding = DimensionUtils.dpToPx(6f, activity.getResources().getDisplayMetrics());
            layout.setMargins(0, padding, 0, padding);
            activity.getSupportActionBar().setCustomView(this.imageView, layout);
        }
    }

    public final void applyAlpha(float dragPCT) {
        // Both theme colors are read on every call, so a change in CmsColorManager shows on the
        // next drag step.
        int mainThemeDarkColor = CmsColorManager.getInstance().getMainThemeDarkColor(activity.getResources().getColor(R.color.bg_item_navi), R.color.default_main_theme_color_darken);
        int mainThemeColor = CmsColorManager.getInstance().getMainThemeColor(GlobalColors.getGlobalStyleColor(), R.color.default_main_theme_color);

        //Navigation buttons and image view
        if (this.navButtons != null) {
            ImageButton shareButton = this.navButtons.getSearchButton();
            ImageButton shoppingCardImageButton = this.navButtons.getCartButton();
            // When the menu item has no button view, its alpha is set through navButtons; when it
            // has one, the button's background color is blended instead.
            if (null == shareButton) {
                this.navButtons.setSearchAlpha(dragPCT);
            } else {
                // mutate() gives this button its own drawable state, so the color change does not
                // reach other views sharing the same background.
                GradientDrawable backgroundShare = (GradientDrawable) shareButton.getBackground().mutate();
                backgroundShare.setColor(ColorUtil.blendColor(dragPCT, mainThemeDarkColor, mainThemeColor));
            }

            if (null == shoppingCardImageButton) {
                this.navButtons.setCartAlpha(dragPCT);
            } else {
                GradientDrawable backgroundShoppingCart = (GradientDrawable) shoppingCardImageButton.getBackground().mutate();
                backgroundShoppingCart.setColor(ColorUtil.blendColor(dragPCT, mainThemeDarkColor, mainThemeColor));
            }
            // Maps the fraction to 0..255; for example, dragPCT 0.5 gives (int) 127.5 = 127.
            this.imageView.setImageAlpha((int) (255 * dragPCT));
        }

        //Toolbar
        int font = GlobalColors.getHeaderLinkFontColor();
        // Assumes the navigation icon is a LayerDrawable with a GradientDrawable background layer
        // and an icon layer under these ids; any other icon fails the casts.
        LayerDrawable layer = (LayerDrawable) this.toolbar.getNavigationIcon();
        //back button background matte
        GradientDrawable background = (GradientDrawable) layer.findDrawableByLayerId(R.id.bg_layer_btn_navi_back);
        background.setColor(ColorUtil.blendColor(dragPCT, mainThemeDarkColor, mainThemeColor));

        //back button icon
        Drawable backIcon = layer.findDrawableByLayerId(R.id.drawable_btn_navi_back);
        int pressedIcon = CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color);
        int normalIcon = CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color);
        ThemeStyler.tintDrawable(
                backIcon,
                normalIcon,
                pressedIcon);
        this.toolbar.setBackgroundColor(ColorUtil.applyAlpha(dragPCT, CmsColorManager.getInstance().getMainThemeColor(
                GlobalColors.getGlobalStyleColor(), R.color.default_main_theme_color)));
        this.toolbar.setTitleTextColor(ColorUtil.applyAlpha(dragPCT, font));
    }

    /**
     * Loads into the centered action-bar image, whose visibility applyAlpha controls.
     */
    public final void loadImage(ImageLoader imageLoader, String path) {
        imageLoader.load(path, imageView);
    }


}
