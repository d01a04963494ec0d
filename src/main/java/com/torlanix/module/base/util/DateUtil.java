package com.torlanix.module.base.util;

import app.base.res.generated.R;

import android.text.format.DateUtils;

import com.torlanix.module.base.app.context.AppContextHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {

	private static final int dateOnlyFormatRes = R.string.date_format_yyyy_mm_dd_1;
	private static final int dateTimeFormatRes = R.string.date_format_yyyy_mm_dd_hh_mm_ss;
	private static final int dateFormatRes = R.string.date_format_yyyy_mm_dd;

	public static long parseDate(String dateStr) throws ParseException {
	    // Uses the default locale and time zone of the device, and the format string from
	    // resources.
	    return new SimpleDateFormat(getResourceString(dateOnlyFormatRes)).parse(dateStr).getTime();
	}

	public static long parseDateTime(String dateTimeStr) throws ParseException {
	    return new SimpleDateFormat(getResourceString(dateTimeFormatRes)).parse(dateTimeStr).getTime();
	}

	public static int daysBetween(long from, long to) {
	    // Integer division truncates toward zero: 47 hours gives 1 day, minus 47 hours gives -1.
	    // Spans across daylight saving changes can be an hour short.
	    return (int) ((to - from) / (1000 * 60 * 60 * 24));
	}

	/**
	 * Drops the time of day by formatting to the date-only pattern and parsing back, in the
	 * default time zone.
	 */
	public static long truncateToDate(long dateTime) throws ParseException {
	    Date date = new Date();
	    date.setTime(dateTime);
	    String dateStr = new SimpleDateFormat(getResourceString(dateOnlyFormatRes)).format(date);

	    return DateUtil.parseDate(dateStr);
	}

	/**
	 * Rounds down to whatever precision the date-time pattern keeps, such as whole seconds.
	 */
	public static long truncateToDateTime(long dateTime) throws ParseException {
	    Date date = new Date();
	    date.setTime(dateTime);
	    String dateTimeStr = new SimpleDateFormat(getResourceString(dateTimeFormatRes)).format(date);

	    return DateUtil.parseDateTime(dateTimeStr);
	}

    public static boolean isNowBetween(long from, long to) {
        Date now = new Date();
        long timeNow = now.getTime();

        // Both ends are inclusive.
        return (from <= timeNow && timeNow <= to);
    }

	public static String formatMillis(long dateMillis, String format) {
		Date date = new Date();
		date.setTime(dateMillis);
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
		return formatter.format(date);
	}

	public static String formatMillisInZone(long millis, String format, TimeZone timeZone) {
		Date date = new Date();
		date.setTime(millis);
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
		// A null zone leaves the formatter on the default time zone.
		if (timeZone != null) {
			formatter.setTimeZone(timeZone);
		}
		return formatter.format(date);
	}

	public static int getYear(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.YEAR);
	}

    private static String getResourceString(int resId) {
        return AppContextHolder.getInstance().getContext().getString(resId);
    }

	public static String getDateFormatString(){
		return getResourceString(dateFormatRes);
	}

	public static String getOneYearAgo() {
		Calendar date = new GregorianCalendar();
		date.add(Calendar.YEAR, -1);
		// Returns Date.toString output, not the app's date format.
		return date.getTime().toString();
	}

	/**
	 * <p>Check if the parameter <code>time</code> is before (earlier than)
	 * the moment <code>days</code> from now.<p/>
	 *
	 * <p>e.g. parameter <code>time</code> is 2016, Jul/20/00:00am.<br/>
	 * 	      current time is 2016,Jul/12/08:13am.<br/>
	 *             this method returns false when parameter <code>days</code> is set to 7.</p>
	 * @param ms time in milliseconds
	 * @param days range of days to be compared
	 * @return true if time is earlier than now + days
	 */
	public static boolean isBeforeDaysFromNow(final long ms, final int days) {
		Calendar c = Calendar.getInstance();
		// Adds calendar days in local time, so a daylight saving change is handled by the
		// calendar.
		c.add(Calendar.DAY_OF_YEAR, days);
		return ms < c.getTimeInMillis();
	}

	/**
	 * Convert second to millisecond
	 * @param second seconds
	 * @return millisecond
	 */
	public static long secondsToMillis(final long second) {
		return second * DateUtils.SECOND_IN_MILLIS;
	}

	/**
	 * Returns the length of one hour in milliseconds.
	 * @param hour not used
	 * @return millisecond
	 */
	public static long oneHourMillis(final long hour) {
		// Always one hour; the argument has no effect.
		return DateUtils.HOUR_IN_MILLIS;
	}

	public static long daysToMillis(final long day) {
		// Fixed 24-hour days: 2 gives 172800000.
		return day * DateUtils.DAY_IN_MILLIS;
	}

}
