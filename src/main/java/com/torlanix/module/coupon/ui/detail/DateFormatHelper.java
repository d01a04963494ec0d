/*
 * Formats a date with a pattern read from a string resource, building a new SimpleDateFormat in
 * the default locale on each call.
 */
package com.torlanix.module.coupon.ui.detail;

import android.content.Context;

import com.torlanix.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatHelper {

    public static String formatDate(Context context, Date date) {
        final String formatString = context.getString(R.string.date_format_yyyy_mm_dd);
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        return format.format(date);
    }
}
