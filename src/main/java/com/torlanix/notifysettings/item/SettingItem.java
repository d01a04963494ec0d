/*
 * Plain data holder for one settings row. The type code, icon, title and checkability are fixed
 * when the item is built. Only the summary and the checked flag change later, through setSubtitle
 * and setChecked, so an adapter that rebinds the same item shows the new values.
 */
package com.torlanix.notifysettings.item;

/**
 * One row of a settings list: a type code that tells which action the row stands for, an icon,
 * a title, a summary line and, for switch rows, a checked state.
 */
public class SettingItem {

    /** Section header row. */
    public static final int TYPE_DIVIDER = 0;
    /** Push switch rows of the settings screen. */
    public static final int TYPE_PUSH_CUSTOMER_SERVICE = 101;
    public static final int TYPE_PUSH_PROMOTION = 102;
    public static final int TYPE_PUSH_PRICE_DROP = 103;
    public static final int TYPE_PUSH_TRADES_ORDER = 104;
    public static final int TYPE_PUSH_ECOUPON = 105;
    /** Email and SMS switch rows of the settings screen. */
    public static final int TYPE_EMAIL_PROMOTION = 111;
    public static final int TYPE_EMAIL_PRICE_DROP = 112;
    public static final int TYPE_EMAIL_TRADES_ORDER = 113;
    public static final int TYPE_SMS_PROMOTE = 114;
    /** Rows of the settings screen that open something. */
    public static final int TYPE_APP_SETTINGS = 121;
    public static final int TYPE_REFEREE = 122;
    public static final int TYPE_NOTIFICATION = 123;
    public static final int TYPE_SERVICE_DESCRIPTION = 124;
    public static final int TYPE_CLEAR_CACHE = 125;
    public static final int TYPE_ABOUT = 126;
    public static final int TYPE_HOME_PAGE_ARRANGE = 127;

    /**
     * Only a number. SettingAdapter switches on the constants above, while SettingsAdapter tests
     * other numeric ranges, so a code means what the adapter in use makes of it.
     */
    private final int type;
    /**
     * 0 stands for no icon, and SettingAdapter's rows then hide the image view.
     */
    private final int iconResId;
    private final String title;
    /**
     * Not final, because setSubtitle replaces it. It may be null, which the rows treat the same as
     * empty.
     */
    private String summary;
    /**
     * SettingAdapter's rows flip this in place on a tap, before the listener runs.
     */
    private boolean checked;
    private final boolean checkable;

    /**
     * Checkable comes before checked; for example, (type, 0, title, "", true, false) gives a
     * switch row that starts off.
     */
    public SettingItem(int type, int iconResId, String title, String summary, boolean checkable, boolean checked) {
        this.type = type;
        this.iconResId = iconResId;
        this.title = title;
        this.summary = summary;
        this.checkable = checkable;
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    /** Replaces the summary line. */
    public void setSubtitle(String subtitle) {
        this.summary = subtitle;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
