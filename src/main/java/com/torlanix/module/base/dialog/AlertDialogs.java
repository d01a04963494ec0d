/*
 * Static helpers that build and immediately show framework AlertDialogs from a context; they
 * differ in which buttons they add. Only showConfirmDialog lets the caller set cancelability, and
 * every other helper sets it to false, so those dialogs close only through a button. showDialog
 * returns nothing, while the others return the shown dialog so callers can dismiss it later.
 */
package com.torlanix.module.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

import com.torlanix.module.base.util.StringUtil;
import res.module.base.ids.R;

/**
 * Provides {@link AlertDialogs} helper methods.
 */
public final class AlertDialogs {

	/**
	 * Title and message are added only when they are not blank. The positive button appears only
	 * when a listener is given, and takes the ok string if its text is blank. The negative button
	 * appears whenever its text is non-null, even with a null listener, and takes the cancel
	 * string if that text is blank. For example, an empty negativeButton with no listener still
	 * gives a cancel button that just closes the dialog.
	 */
	public static void showDialog(Context context, String title, String message, String positiveButton,
	                              OnClickListener positiveListener, String negativeButton, OnClickListener negativeListener,
	                              OnCancelListener cancelListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		if (!StringUtil.isBlank(title)) {
			builder.setTitle(title);
		}

		if (!StringUtil.isBlank(message)) {
			builder.setMessage(message);
		}

		if (positiveListener != null) {
			if (StringUtil.isBlank(positiveButton)) {
				positiveButton = context.getString(R.string.ok);
			}
			builder.setPositiveButton(positiveButton, positiveListener);
		}

		if (negativeButton != null) {
			if (StringUtil.isBlank(negativeButton)) {
				negativeButton = context.getString(R.string.cancel);
			}
			builder.setNegativeButton(negativeButton, negativeListener);
		}

		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Show an {@link AlertDialog} with message only.
	 */
	public static AlertDialog showMessageDialog(Context context, String message,
												OnClickListener positiveListener) {
		return new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(context.getString(R.string.ok), positiveListener)
				.setCancelable(false)
				.show();
	}

	/**
	 * The neutral button uses the cart's navigate-home string and gets the second listener.
	 */
	public static AlertDialog showNeutralDialog(Context context, String message,
	                                            OnClickListener positiveListener, OnClickListener negtiveListener) {
		return new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(context.getString(R.string.ok), positiveListener)
				.setNeutralButton(context.getString(R.string.shopping_cart_navi_to_home), negtiveListener)
				.setCancelable(false)
				.show();
	}

	public static AlertDialog showConfirmDialog(Context context, String message, boolean cancelable, String positiveText,
	                                            OnClickListener positiveListener, String negativeText,
	                                            OnClickListener negativeListener) {
		return new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(cancelable)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.show();
	}

	public static AlertDialog showSingleButtonDialog(Context context, String message, boolean cancelable,
	                                                 String positiveText, OnClickListener positiveListener) {
		return new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(positiveText, positiveListener)
				.show();
	}
}
