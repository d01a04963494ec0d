/*
 * Colours are resolved from server-provided settings when CmsConfig reports them on; otherwise
 * each getter returns the default the caller passed in. Every getter goes through resolveColor
 * with a theme key or an empty key. A key's colour string is read first from the static colorCache
 * and then from a private SharedPreferences file. When neither holds it, the given colour resource
 * is used and the fallback is logged. init(Context) must run before getInstance, since only it
 * opens the preferences.
 */
package com.torlanix.module.base.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.torlanix.R;
import com.torlanix.module.base.config.CmsConfig;
import com.torlanix.module.base.log.AnalyticsLogger;
import com.torlanix.module.base.app.context.AppContextHolder;

public class CmsColorManager {

    private static CmsColorManager instance;
    /**
     * Stays null when getInstance builds the instance with the no-argument constructor.
     */
    public SharedPreferences prefs;

    /**
     * Static, so it is shared by all instances. Values can be null when a key resolved to its
     * resource fallback.
     */
    public static HashMap<String, String> colorCache = new HashMap<>();

    private CmsColorManager() {
    }

    private CmsColorManager(Context context) {
        prefs = context.getSharedPreferences("com.torlanix.cms.cms_color_setting", Context.MODE_PRIVATE);
    }

    public final int getMainThemeColor(@ColorInt int defaultUsColor, @ColorRes int defaultColorResId) {
        return resolveColor(ThemeColorKey.mainThemeColor.name(), defaultUsColor, defaultColorResId);
    }

    public final int getMainThemeDarkColor(@ColorInt int defaultUsColor, @ColorRes int defaultColorResId) {
        // Halves nothing: each channel is divided by 1.2 and truncated, so a main colour of red
        // 240, green 100, blue 60 becomes 200, 83, 50. Color.rgb makes the result opaque.
        int mainColor = resolveColor(ThemeColorKey.mainThemeColor.name(), defaultUsColor, defaultColorResId);
        float r = (float) (Color.red(mainColor) / 1.2);
        float g = (float) (Color.green(mainColor) / 1.2);
        float b = (float) (Color.blue(mainColor) / 1.2);
        if (CmsConfig.getInstance().hasCmsColor()) {
            return Color.rgb((int) r, (int) g, (int) b);
        } else {
            return mainColor;
        }

    }

    public final int getSubThemeColor(@ColorInt int defaultUsColor, @ColorRes int defaultColorResId) {
        return resolveColor(ThemeColorKey.subThemeColor.name(), defaultUsColor, defaultColorResId);
    }

    /**
     * The empty key makes getColorString return null. So when server colours are on, these getters
     * always return their resource colour and log the fallback; when they are off, they return the
     * caller's default.
     */
    public final int getBlackColor(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_black);
    }

    public final int getBlack20Color(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_black_20);
    }

    public final int getBlack40Color(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_black_40);
    }

    public final int getBlack735Color(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_black_735);
    }

    public final int getBlack865Color(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_black_865);
    }

    public final int getWhiteColor(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_white);
    }

    public final int getBlack94Color(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_black_94);
    }

    public final int getBlack20Alpha50Color(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_black_20_alpha_50);
    }

    public final int getRegularRedColor(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_regularRed);
    }

    /** The background of tags: the regular red. */
    public final int getTagBackgroundColor(@ColorInt int defaultUsColor) {
        return getRegularRedColor(defaultUsColor);
    }

    public final int getRegularRedAlpha60Color(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_regularRed_alpha_60);
    }

    public final int getRegularRedAlpha8Color(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_regularRed_alpha_8);
    }

    public final int getRegularBlueColor(@ColorInt int defaultUsColor) {
        return resolveColor("", defaultUsColor, R.color.cms_color_regularBlue);
    }

    public static void init(Context context) {
        instance = new CmsColorManager(context);
    }

    /**
     * The instance is created lazily without preferences only if init has not run. init itself
     * overwrites the instance whatever it holds.
     */
    public static CmsColorManager getInstance() {
        if (instance == null) {
            synchronized (CmsColorManager.class) {
                if (instance == null) {
                    instance = new CmsColorManager();
                }
            }
        }

        return instance;
    }

    /**
     * 檢查傳進來的 colorCache 是否有包含所有 ThemeColorKey.keys()。
     *
     * @param colorCache 要檢查的 HashMap。
     * @return : 1) true : 有包含所有 ThemeColorKey.keys()。
     * 2) false : 不包含所有 ThemeColorKey.keys()。
     */
    public static boolean hasAllThemeColors(Map<String, String> colorCache) {
        // Checks only that each key is present; a key mapped to null still counts.
        for (ThemeColorKey themeColorKey : ThemeColorKey.values()) {
            if (!colorCache.containsKey(themeColorKey.name())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidHexColor(String colorCode) {
        // matches() needs the whole string to be "#" plus exactly six hex digits, so "#1A2b3C"
        // passes and "#FFF" and "#FF001122" fail.
        Pattern p = Pattern.compile("#([A-F]|[a-f]|[0-9]){6}");
        Matcher m = p.matcher(colorCode);
        return m.matches();
    }

    private int resolveColor(String key, int defaultUsColor, int defaultColorResId) {
        if (CmsConfig.getInstance().hasCmsColor()) {
            int newColor;
            String colorCode = getColorString(key);
            if (colorCode != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                newColor = Color.parseColor(colorCode);
            } else {
                newColor = AppContextHolder.getInstance().getResources().getColor(defaultColorResId);
                AnalyticsLogger.logCmsDefaultColor();
            }
            // Only the first result for a key is cached, even a null one. getColorString treats a
            // cached null as a miss and reads preferences again.
            if (!colorCache.containsKey(key)) {
                colorCache.put(key, colorCode);
            }
            return newColor;
        } else {
            return defaultUsColor;
        }
    }

    public static boolean isColorEnabled() {
        return CmsConfig.getInstance().hasCmsColor();
    }

    public String getColorString(String key) {

        // Empty keys never touch the cache or preferences.
        if (key.isEmpty())
            return null;
        String colorString = null;
        if (colorCache.containsKey(key)) {
            colorString = colorCache.get(key);
        }

        if (colorString != null) {
            return colorString;
        }

        // A value found in preferences is not cached here; resolveColor is what stores it.
        colorString = prefs.getString(key, null);
        if (colorString != null) {
            return colorString;
        }

        return null;
    }
}
