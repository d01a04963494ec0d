/*
 * Shows a confirm dialog through a DialogFragment. The Builder packs the strings and the cancel
 * flag into the fragment's arguments, hands the listeners over by direct field assignment, and
 * shows the fragment under a fixed tag. onCreateDialog then rebuilds the AlertDialog from those
 * arguments.
 */
package com.torlanix.module.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Provides confirm dialog.
 */
public final class ConfirmDialogFragment extends DialogFragment {

	/**
	 * Listeners are set only by Builder.show and live in plain fields, not in the arguments, so
	 * they exist only on the instance the builder created.
	 */
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments must be set before show; show always sets them.
		Bundle bundle = getArguments();

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(bundle.getString("title"));
		builder.setMessage(bundle.getString("message"));
		// Cancelability is set on the fragment rather than on the builder, because a
		// DialogFragment controls the cancel behaviour of the dialog it hosts.
		setCancelable(bundle.getBoolean("cancelable"));
		builder.setPositiveButton(bundle.getString("positiveButtonText"), positiveListener);
		builder.setNegativeButton(bundle.getString("negativeButtonText"), negativeListener);

		return builder.create();
	}

	/**
	 * The builder class for the confirm dialog.
	 */
	public static final class Builder {

		/**
		 * Both fields hold the same activity, which resolves string resources and supplies the
		 * fragment manager.
		 */
		public FragmentActivity activity, context;
		/**
		 * There is no setter for title or cancelable, so callers assign these public fields
		 * directly. An unset title is null, and cancelable defaults to false.
		 */
		public String title;
		public String message;
		public boolean cancelable;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(FragmentActivity activity) {
			this.activity = this.context = activity;
		}

		public Builder setMessage(int resId) {
			this.message = activity.getString(resId);
			return this;
		}

		public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = activity.getString(resId);
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = activity.getString(resId);
			this.negativeListener = listener;
			return this;
		}

		public void show() {
			final FragmentManager fm = activity.getSupportFragmentManager();
			final ConfirmDialogFragment dialog = new ConfirmDialogFragment();

			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("message", message);
			bundle.putBoolean("cancelable", cancelable);
			bundle.putString("positiveButtonText", positiveButtonText);
			bundle.putString("negativeButtonText", negativeButtonText);

			dialog.setArguments(bundle);
			dialog.positiveListener = positiveListener;
			dialog.negativeListener = negativeListener;
			dialog.show(fm, "com.torlanix.dialogs.alertDialog");
		}
	}
}
