/*
 * Stores a start time and an optional end time in milliseconds and turns them into display text on
 * request. Each factory method is one of several names for making either a single date or a range,
 * and each output method is one of several names for one of two patterns. The text is rebuilt on
 * every call, so one formatter can give both the date-only and the date-and-time form.
 */
package com.torlanix.module.base.util.date;

import com.torlanix.data.model.gson.TorlanixDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats one date, or a date range, for display. toString() (and formatDate()) gives the date
 * only, as "yyyy/MM/dd" or "yyyy/MM/dd ~ yyyy/MM/dd"; format() (and its other names build() and
 * getText()) adds the time of day, as "yyyy/MM/dd HH:mm".
 */
public final class DateFormatter {

    private static final String DATE_PATTERN = "yyyy/MM/dd";
    private static final String DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm";
    /**
     * Placed between the start and end text of a range.
     */
    private static final String RANGE_SEPARATOR = " ~ ";

    /**
     * Epoch milliseconds, formatted in the device's default time zone.
     */
    private final long startMillis;
    /**
     * Null for a single date.
     */
    private final Long endMillis;

    private DateFormatter(long startMillis, Long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    // Single dates

    public static DateFormatter fromTimeMillis(long millis) {
        return new DateFormatter(millis, null);
    }

    public static DateFormatter fromDate(TorlanixDate date) {
        // A null date throws here, when getTimeLong is called on it.
        return new DateFormatter(date.getTimeLong(), null);
    }

    public static DateFormatter from(TorlanixDate date) {
        return fromDate(date);
    }

    public static DateFormatter format(long millis) {
        return fromTimeMillis(millis);
    }

    public static DateFormatter format(TorlanixDate date) {
        return fromDate(date);
    }

    // Ranges

    public static DateFormatter fromRange(long startMillis, long endMillis) {
        // Start and end are not compared; an end before the start is shown as given.
        return new DateFormatter(startMillis, endMillis);
    }

    public static DateFormatter of(long startMillis, long endMillis) {
        return fromRange(startMillis, endMillis);
    }

    public static DateFormatter formatRange(long startMillis, long endMillis) {
        return fromRange(startMillis, endMillis);
    }

    public static DateFormatter format(long startMillis, long endMillis) {
        return fromRange(startMillis, endMillis);
    }

    public static DateFormatter formatRange(TorlanixDate start, TorlanixDate end) {
        return fromRange(start.getTimeLong(), end.getTimeLong());
    }

    public static DateFormatter createRange(TorlanixDate start, TorlanixDate end) {
        return formatRange(start, end);
    }

    public static DateFormatter format(TorlanixDate start, TorlanixDate end) {
        return formatRange(start, end);
    }

    /**
     * Date and time of day.
     */
    public CharSequence format() {
        return text(DATE_TIME_PATTERN);
    }

    /**
     * Same text as format().
     */
    public CharSequence build() {
        return format();
    }

    /**
     * Same text as format().
     */
    public CharSequence getText() {
        return format();
    }

    /**
     * Date only.
     */
    public CharSequence formatDate() {
        return text(DATE_PATTERN);
    }

    @Override
    public String toString() {
        // Same text as formatDate(), as a String.
        return text(DATE_PATTERN);
    }

    private String text(String pattern) {
        // A new SimpleDateFormat on every call, so no formatter instance is shared between
        // threads; Locale.US keeps the digits and separators fixed whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        String text = dateFormat.format(new Date(startMillis));
        if (endMillis != null) {
            // A range gives "start ~ end" with both sides in the same pattern, e.g. "yyyy/MM/dd
            // HH:mm ~ yyyy/MM/dd HH:mm".
            text += RANGE_SEPARATOR + dateFormat.format(new Date(endMillis));
        }
        return text;
    }
}
