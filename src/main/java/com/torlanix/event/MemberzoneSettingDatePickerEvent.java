/*
 * Immutable carrier of a start date, a birthday flag and the field to fill; all values are fixed
 * in the constructor.
 */
package com.torlanix.event;

import android.widget.EditText;

/**
 * EventBus event: a date field of the member data form was tapped; the screen shows a date picker
 * starting at the given date (month 0-11) that writes into the field.
 */
public final class MemberzoneSettingDatePickerEvent {
    private final int year;
    /**
     * Zero-based, as java.util.Calendar counts months, so the third month arrives as 2.
     */
    private final int month;
    private final int day;
    /**
     * Tells the subscriber whether the tapped field is the birthday field.
     */
    private final boolean isBirthday;
    private final EditText editText;

    public MemberzoneSettingDatePickerEvent(int year, int month, int day, boolean isBirthday, EditText editText) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.isBirthday = isBirthday;
        this.editText = editText;
    }

    public final int getYear() {
        return year;
    }

    public final int getMonth() {
        return month;
    }

    public final int getDay() {
        return day;
    }

    public final boolean getIsBirthday() {
        return isBirthday;
    }

    public final EditText getEditText() {
        return editText;
    }
}
