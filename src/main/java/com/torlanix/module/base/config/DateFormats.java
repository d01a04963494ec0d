/*
 * Resolves the date-time format pattern from a string resource, using the application context held
 * by AppContextHolder at call time.
 */
package com.torlanix.module.base.config;

import com.torlanix.module.base.app.context.AppContextHolder;
import res.module.base.ids.R;

/**
 * Provides date formats.
 */
public final class DateFormats {

	private final static int dateFormatAmPm = R.string.date_format_yyyy_mm_dd_aa_hh_mm;
	private final static int dateTimeFormat = R.string.date_format_yyyy_mm_dd_hh_mm_ss_1;

	public static String getDateTimeFormat() {
		return AppContextHolder.getInstance().getContext().getString(dateTimeFormat);
	}
}
