/*
 * Applies theme colors to views and drawables, mostly by wrapping a drawable, mutating it and
 * setting a tint list from createTintStateList. In that list, pressed, active, selected and
 * checked states take one color and all other states another. Colors come from CmsColorManager,
 * GlobalColors and resources. themeTintColor is computed once and shared by the toolbar, search
 * view and drawer toggle helpers. Several helpers reach private support-library fields by
 * reflection. ButtonDrawables supplies the button backgrounds and calls back into
 * tintDrawableResource and createTintedGradient.
 */
package com.torlanix.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.appcompat.R;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;

import java.lang.reflect.Field;

public final class ThemeStyler {
    private static final int highlightColor = Color.parseColor("#27ffff");
    /**
     * As a static final field, this is evaluated once when the class is first initialized, so
     * later theme color changes do not reach it.
     */
    private static final int themeTintColor = CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color);

    /**
     * ColorStateList takes the first matching row, and the empty last row matches everything. So
     * the second argument colors every remaining state, including the normal enabled one. A view
     * that is both disabled and selected still gets activeColor.
     */
    private static ColorStateList createTintStateList(int activeColor, int defaultColor) {
        return new ColorStateList(new int[][] {
                {android.R.attr.state_pressed},
                {android.R.attr.state_active},
                {android.R.attr.state_selected},
                {android.R.attr.state_checked},
                {}
        }, new int[] {
                activeColor,
                activeColor,
                activeColor,
                activeColor,
                defaultColor
        });
    }

    /**
     * The empty catch-all row repeats the unchecked color, so a state set with no checked entry
     * also gets unCheckedColor.
     */
    public static final ColorStateList createCheckedTintStateList(int checkedColor, int unCheckedColor) {
        return new ColorStateList(new int[][] {
                {android.R.attr.state_checked},
                {-android.R.attr.state_checked},
                {}
        }, new int[] {
                checkedColor,
                unCheckedColor,
                unCheckedColor
        });
    }

    /**
     * Checked text uses the regular red resource; every other state uses the CmsColorManager
     * black-40 color, which is passed the inline hex value.
     */
    public static void applyCheckedTextColor(TextView tv) {
        tv.setTextColor(new ColorStateList(new int[][] {
                {android.R.attr.state_checked},
                {}
        }, new int[] {
                AppGlobals.application.getResources().getColor(R.color.cms_color_regularRed),
                CmsColorManager.getInstance().getBlack40Color(Color.parseColor("#4A4E5C"))
        }));
    }

    /**
     * Every state is either checked or not, so one of the two entries always matches: unchecked
     * shows btn_sku and checked shows dr.
     */
    public static final StateListDrawable createCheckableDrawable(Context context, Drawable dr) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(R.drawable.btn_sku));
        d.addState(new int[]{android.R.attr.state_checked}, dr);
        return d;
    }

    public static void tintNavigationIcon(Toolbar toolbar) {
        try {
            // getDeclaredField searches only the runtime class itself. Any failure in this block
            // is swallowed and the tint skipped, while the background below is still set.
            Field field = toolbar.getClass().getDeclaredField("mCollapseIcon");
            field.setAccessible(true);
            Drawable drawable = DrawableCompat.wrap((Drawable) field.get(toolbar));
            DrawableCompat.setTint(drawable, themeTintColor);
        } catch (Exception e) {
        }

        toolbar.setBackgroundColor(
                CmsColorManager.getInstance().getMainThemeColor(
                        GlobalColors.getHeaderBackgroundColor(),
                        R.color.default_main_theme_color
                )
        );
    }

    /**
     * Tints four icons and two backgrounds with themeTintColor, then tints the hint icon and sets
     * the cursor by reflection. The icon and background steps run outside any try block. So each
     * appcompat id must resolve to a view with a drawable, and icons must be AppCompatImageView,
     * or the call throws.
     */
    public static void tintSearchView(SearchView searchView) {
        tintSearchIcon(searchView, R.id.search_voice_btn);
        tintSearchIcon(searchView, R.id.search_close_btn);
        tintSearchIcon(searchView, R.id.search_mag_icon);
        tintSearchIcon(searchView, R.id.search_button);
        tintSearchBackground(searchView, R.id.search_plate);
        tintSearchBackground(searchView, R.id.submit_area);

        try {
            Field field = searchView.getClass().getDeclaredField("mSearchHintIcon");
            field.setAccessible(true);
            Drawable drawable = DrawableCompat.wrap((Drawable) field.get(searchView));
            DrawableCompat.setTint(drawable, themeTintColor);
        } catch (Exception e) {
        }

        // The search text field is cast so it can be handed to the cursor reflection below.
        AutoCompleteTextView authTv = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);

        try {
            // The field is looked up on TextView itself, so it is found on this subclass instance;
            // any reflection failure leaves the default cursor in place.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(authTv, R.drawable.cursor);

            // Set cursor tint
            DrawableCompat.setTint(AppGlobals.application.getResources().getDrawable(R.drawable.cursor), CmsColorManager.getInstance().getSubThemeColor(AppGlobals.application.getResources().getColor(R.color.color_cursor), R.color.default_sub_theme_color));
        } catch (Exception e) {
        }
    }

    public static void tintImageView(ImageView imageView, int tintColor, int disabledColor) {
        // mutate gives this drawable its own state, so the tint does not spread to other views
        // sharing the same resource.
        Drawable drawable = DrawableCompat.wrap(imageView.getDrawable());
        drawable.mutate();
        DrawableCompat.setTintList(drawable, ThemeStyler.createTintStateList(tintColor, disabledColor));
        imageView.setImageDrawable(drawable);
    }

    public static void tintCompoundDrawable(TextView text, int tintColor, int disabledColor) {
        // Only the left drawable is tinted; the top, right and bottom drawables are replaced with
        // null when it is set back.
        Drawable drawable = DrawableCompat.wrap(text.getCompoundDrawables()[0]);
        drawable.mutate();
        DrawableCompat.setTintList(drawable, ThemeStyler.createTintStateList(tintColor, disabledColor));
        text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public static void setButtonTint(CompoundButton button, int button_radio, int tintColor, int disabledColor) {
        // button_radio is a drawable resource id, loaded through AppCompatDrawableManager with the
        // button's context.
        Drawable tintDrawable = tintDrawable(AppCompatDrawableManager.get().getDrawable(button.getContext(), button_radio), tintColor, disabledColor);
        button.setButtonDrawable(tintDrawable);
    }

    public static void tintTextBackground(TextView textView, int tintColor, int disabledColor) {
        applyBackgroundTint(textView, tintColor, disabledColor);
    }

    public static void tintBackground(View view, int tintColor, int disabledColor) {
        applyBackgroundTint(view, tintColor, disabledColor);
    }

    public static void setBackgroundDrawable(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * An existing background is tinted where it is. Without one, a StateListDrawable of plain
     * color drawables gives the same state mapping as createTintStateList.
     */
    private static void applyBackgroundTint(View view, int tintColor, int disabledColor) {
        if (view.getBackground() != null) {
            Drawable wrappedBackground = DrawableCompat.wrap(view.getBackground());
            wrappedBackground.mutate();
            DrawableCompat.setTintList(wrappedBackground, ThemeStyler.createTintStateList(tintColor, disabledColor));
            view.setBackground(wrappedBackground);
        } else {
            ColorDrawable coloredDrawable = new ColorDrawable();
            coloredDrawable.setColor(tintColor);
            ColorDrawable coloredDisabledDrawable = new ColorDrawable();
            coloredDisabledDrawable.setColor(disabledColor);

            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] {android.R.attr.state_pressed}, coloredDrawable);
            drawable.addState(new int[] {android.R.attr.state_active}, coloredDrawable);
            drawable.addState(new int[] {android.R.attr.state_selected}, coloredDrawable);
            drawable.addState(new int[] {android.R.attr.state_checked}, coloredDrawable);
            // The empty state set must stay last, since StateListDrawable picks the first match
            // and an empty set matches every state.
            drawable.addState(new int[] {}, coloredDisabledDrawable);
            view.setBackground(drawable);
        }
    }

    public static void applyTextColorScheme(TextView textView) {
        int white = textView.getContext().getResources().getColor(R.color.cms_color_white);
        int black40 = textView.getContext().getResources().getColor(R.color.cms_color_black_40);
        int black20 = textView.getContext().getResources().getColor(R.color.cms_color_black_20);

        // Rows are checked in order. A disabled view that is selected shows white, since selected
        // comes first, and an enabled view that is neither selected nor checked shows black20.
        textView.setTextColor(new ColorStateList(new int[][] {
                {android.R.attr.state_selected},
                {android.R.attr.state_checked},
                {-android.R.attr.state_enabled},
                {}
        }, new int[] {
                white,
                white,
                black40,
                black20
        }));
    }

    @Deprecated
    public static void setViewBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /**
     * setTextTint forwards here unchanged.
     */
    public static void tintTextColor(TextView textView, int tintColor, int disabledColor) {
        textView.setTextColor(createTintStateList(tintColor, disabledColor));
    }

    public static void setTextTint(TextView textView, int tintColor, int disabledColor) {
        tintTextColor(textView, tintColor, disabledColor);
    }

    /**
     * The gradient is filled with the tag background color, then wrapped with a tint list: the sub
     * theme color for active states and the tag color otherwise. It gets 2dp corners on a 32 by
     * 19dp shape.
     */
    public static void applyRedBadge(TextView textView) {
        DisplayMetrics displayMetrics = AppGlobals.application.getResources().getDisplayMetrics();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(CmsColorManager.getInstance().getTagBackgroundColor(Color.parseColor("#FF5353")));
        Drawable tintedDrawable = tintDrawable(drawable, CmsColorManager.getInstance().getSubThemeColor(Color.parseColor("#FF5353"), R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getTagBackgroundColor(Color.parseColor("#FF5353")));
        drawable.setCornerRadius(DimensionUtils.dpToPx(2, displayMetrics));
        drawable.setSize(DimensionUtils.dpToPx(32, displayMetrics), DimensionUtils.dpToPx(19, displayMetrics));
        textView.setBackground(tintedDrawable);
    }

    public static void applyRedRoundBadge(TextView textView) {
        DisplayMetrics displayMetrics = AppGlobals.application.getResources().getDisplayMetrics();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(CmsColorManager.getInstance().getTagBackgroundColor(Color.parseColor("#FF5353")));
        // A 10dp radius is more than half the 19dp height, so both short ends are fully rounded.
        drawable.setCornerRadius(DimensionUtils.dpToPx(10, displayMetrics));
        drawable.setSize(DimensionUtils.dpToPx(32, displayMetrics), DimensionUtils.dpToPx(19, displayMetrics));
        textView.setBackground(drawable);
    }

    public static void applyRedCircleBadge(TextView textView) {
        DisplayMetrics displayMetrics = AppGlobals.application.getResources().getDisplayMetrics();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(1);
        drawable.setColor(CmsColorManager.getInstance().getRegularRedColor(Color.parseColor("#FF5353")));
        // A radius of at least half the side rounds the square into a circle.
        drawable.setCornerRadius(100.0F);
        drawable.setSize(DimensionUtils.dpToPx(19, displayMetrics), DimensionUtils.dpToPx(19, displayMetrics));
        textView.setBackground(drawable);
        // The background is set first so that applyBackgroundTint finds it and tints it, instead
        // of building color drawables. Active states get the sub theme color and others the
        // regular red.
        applyBackgroundTint(textView,
                CmsColorManager.getInstance().getSubThemeColor(Color.parseColor("#FF5353"), R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getRegularRedColor(Color.parseColor("#FF5353")));
    }

    public static void setupBadge(TextView textView) {
        DisplayMetrics displayMetrics = AppGlobals.application.getResources().getDisplayMetrics();
        GradientDrawable drawable = new GradientDrawable();
        // A 1dp border in the main theme color surrounds a sub theme fill.
        drawable.setStroke(DimensionUtils.dpToPx(1, displayMetrics),
                CmsColorManager.getInstance().getMainThemeColor(-1, R.color.default_main_theme_color));
        drawable.setColor(CmsColorManager.getInstance().getSubThemeColor(Color.parseColor("#FF5353"), R.color.default_sub_theme_color));
        drawable.setCornerRadius(DimensionUtils.dpToPx(2, displayMetrics));
        drawable.setSize(DimensionUtils.dpToPx(32, displayMetrics), DimensionUtils.dpToPx(19, displayMetrics));
        textView.setBackground(drawable);
    }

    public static void tintMenuIcon(MenuItem menuItem, int tintColor) {
        final Drawable drawable = DrawableCompat.wrap(menuItem.getIcon()).mutate();
        // Both arguments are tintColor, so the icon looks the same in every state.
        ColorStateList colorStateList = createTintStateList(tintColor, tintColor);
        DrawableCompat.setTintList(drawable, colorStateList);
        menuItem.setIcon(drawable);
    }

    /**
     * Callers must use the returned drawable, since the wrapper may be a new object that holds the
     * tint.
     */
    public static Drawable tintDrawable(Drawable drawable, int tintColor, int disabledColor) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        final ColorStateList colorStateList = createTintStateList(tintColor, disabledColor);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);

        return wrappedDrawable;
    }

    public static Drawable tintDrawableResource(int resId, int tintColor, int disabledColor) {
        // Loads through the application's resources with no theme, so the drawable is not styled
        // by any activity theme.
        final Drawable wrappedDrawable = DrawableCompat.wrap(AppGlobals.application.getResources().getDrawable(resId)).mutate();
        final ColorStateList colorStateList = createTintStateList(tintColor, disabledColor);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);

        return wrappedDrawable;
    }

    public static Drawable tintDrawableResourceById(Context context, @DrawableRes int resId, int tintColor, int disabledColor) {
        // Unlike tintDrawableResource, this loads through AppCompatDrawableManager with the
        // caller's context.
        final Drawable wrappedDrawable = DrawableCompat.wrap(AppCompatDrawableManager.get().getDrawable(context, resId)).mutate();
        final ColorStateList colorStateList = createTintStateList(tintColor, disabledColor);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);

        return wrappedDrawable;
    }

    public static Drawable tintDrawableWithCheckedColors(Drawable drawable, int checkedColor, int disabledColor) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        // disabledColor does not affect the result: checked states get checkedColor, and all
        // others get color 0, which as an ARGB value is fully transparent.
        final ColorStateList colorStateList = createCheckedTintStateList(checkedColor, 0);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);

        return wrappedDrawable;
    }

    /**
     * Tints the icon's drawable without setting it back on the view; the view must be an
     * AppCompatImageView because of the cast.
     */
    private static final void tintSearchIcon(SearchView searchView, int id) {
        AppCompatImageView voiceSearchIcon = (AppCompatImageView) searchView.findViewById(id);
        Drawable voiceSearchDrawable = DrawableCompat.wrap(voiceSearchIcon.getDrawable());
        DrawableCompat.setTint(voiceSearchDrawable, themeTintColor);
    }

    private static final void tintSearchBackground(SearchView searchView, int id) {
        View searchPlate = searchView.findViewById(id);
        Drawable searchPlateDrawable = DrawableCompat.wrap(searchPlate.getBackground());
        DrawableCompat.setTint(searchPlateDrawable, themeTintColor);
    }

    public static void tintDrawerToggle(ActionBarDrawerToggle actionBarDrawerToggle) {
        try {
            // Reads the private mSlider field of ActionBarDrawerToggle; unlike the other
            // reflection blocks, a failure here is printed rather than silently dropped.
            Field drawerArrowDrawableField = ActionBarDrawerToggle.class.getDeclaredField("mSlider");
            drawerArrowDrawableField.setAccessible(true);
            ((DrawerArrowDrawable)drawerArrowDrawableField.get(actionBarDrawerToggle)).setColor(themeTintColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image drawable must be a LayerDrawable whose layer with layerId is a GradientDrawable,
     * or the casts throw.
     */
    public static void setLayerColor(ImageView imageView, int layerId, int color) {
        LayerDrawable layerDrawable = (LayerDrawable)imageView.getDrawable();
        ((GradientDrawable)layerDrawable.findDrawableByLayerId(layerId)).setColor(color);
    }

    /**
     * Same rule as setLayerColor, but applied to the view's background.
     */
    public static void setLayerColorOnView(View imageView, int layerId, int color) {
        LayerDrawable layerDrawable = (LayerDrawable)imageView.getBackground();
        ((GradientDrawable)layerDrawable.findDrawableByLayerId(layerId)).setColor(color);
    }

    public static Drawable addToCartDrawable() {
        return ButtonDrawables.addToCartDrawable();
    }

    /**
     * Gives the same result as soldOutDrawable.
     */
    public static Drawable soldOutBackgroundDrawable() {
        return ButtonDrawables.soldOutDrawable();
    }

    /**
     * colorId is a color value, not a resource id, since it goes straight into setColor; the
     * resource must be a GradientDrawable.
     */
    protected static GradientDrawable createTintedGradient(int drawableId, int colorId) {
        GradientDrawable drawable = (GradientDrawable) AppGlobals.application.getResources().getDrawable(drawableId);
        drawable.setColor(colorId);
        return drawable;
    }

    public static void setTextColorValue(TextView tv, int colorValue) {
        tv.setTextColor(colorValue);
    }

    /**
     * The button background must be a LayerDrawable with a GradientDrawable at layerId.
     */
    public static void setButtonLayerColor(Button button, int layerId, int color) {
        LayerDrawable layerDrawable = (LayerDrawable)button.getBackground();
        ((GradientDrawable)layerDrawable.findDrawableByLayerId(layerId)).setColor(color);
    }

    /**
     * colorId is used as a color value, not a resource id.
     */
    public static void setBackgroundColorOnView(View view, int colorId) {
        view.setBackgroundColor(colorId);
    }

    /**
     * Selected text uses the tab segment resource color; every other state uses the inline hex
     * color.
     */
    public static void applyTabSegmentTextColor(TextView textView) {
        textView.setTextColor(new ColorStateList(new int[][] {
                {android.R.attr.state_selected},
                {}
        }, new int[] {
                AppContextHolder.getComponent().getResources().getColor(R.color.font_tab_seg_selected),
                Color.parseColor("#666666")
        }));
    }

    public static Drawable soldOutDrawable() {
        return ButtonDrawables.soldOutDrawable();
    }

    public static Drawable shareFbBuyDrawable() {
        return AppGlobals.application.getResources().getDrawable(R.drawable.btn_item_share_fb_2_buy);
    }

    public static Drawable shareFbBuyDisabledDrawable() {
        return AppGlobals.application.getResources().getDrawable(R.drawable.btn_item_share_fb_2_buy_disable);
    }

    /**
     * Builds a 320 by 44dp shape with 5dp corners, filled with the CmsColorManager regular red,
     * which is passed the alert-me button color.
     */
    public static Drawable alertMeDrawable() {
        final GradientDrawable drawable = new GradientDrawable();
        final DisplayMetrics displayMetrics = AppGlobals.application.getResources().getDisplayMetrics();
        drawable.setCornerRadius(DimensionUtils.dpToPx(5, displayMetrics));
        drawable.setColor(CmsColorManager.getInstance().getRegularRedColor(AppGlobals.application.getResources().getColor(R.color.btn_sellpage_alertme)));
        drawable.setSize(DimensionUtils.dpToPx(320, displayMetrics), DimensionUtils.dpToPx(44, displayMetrics));
        return drawable;
    }
}
