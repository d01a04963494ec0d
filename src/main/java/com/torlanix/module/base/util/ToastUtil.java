package com.torlanix.module.base.util;

import app.base.res.generated.R;

import android.content.Context;
import android.widget.Toast;

/**
 * Utility to show toast message for all kind of conditions
 */
public final class ToastUtil {

	/**
	 * Display the data error message with {@link Toast#LENGTH_LONG}
	 *
	 * @param context context to retrieve string of error message
	 */
	public static void showDataError(Context context) {
		// Despite the javadoc, this uses LENGTH_LONG through showShortToast.
		CharSequence message = context.getText(R.string.data_error);
		showShortToast(context, message);
	}

	/**
	 * Display a message to user with {@link Toast#LENGTH_LONG}
	 *
	 * @param context context to prepare for Toast
	 * @param message message to show
	 */
	public static void showShortToast(Context context, CharSequence message) {
		// The application context keeps the toast from holding an Activity; the names and
		// durations are swapped, so this shows a long toast.
		Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Display a message to user with {@link Toast#LENGTH_SHORT}
	 *
	 * @param context context to prepare for Toast
	 * @param message message to display
	 */
	public static void showLongToast(Context context, CharSequence message) {
		// Shows LENGTH_SHORT despite the method name.
		Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		toast.show();
	}

}
