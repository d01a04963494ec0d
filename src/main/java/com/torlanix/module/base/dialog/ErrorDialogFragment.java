/*
 * Shows an error alert with the system warning icon and a single ok button. The nested Builder
 * puts title and message into the fragment's arguments and shows the fragment under a fixed tag.
 * Because the Builder starts with the error title resource, callers only need to set a message.
 */
package com.torlanix.module.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import res.module.base.ids.R;

/**
 * Provides error dialog.
 */
public final class ErrorDialogFragment extends DialogFragment {

	private DialogInterface.OnClickListener positiveListener;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle bundle = getArguments();

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(bundle.getString("title"));
		builder.setMessage(bundle.getString("message"));
		builder.setIcon(android.R.drawable.ic_dialog_alert);

		// Cancelability is always true here, whatever the builder holds.
		setCancelable(true);

		builder.setPositiveButton(getString(R.string.ok), positiveListener);

		return builder.create();
	}

	/**
	 * The builder class for the error dialog.
	 */
	public static final class Builder {

		private FragmentActivity activity;
		public String title;
		public String message;
		/**
		 * Callers assign this directly, because the builder has no setter for it. When it is null,
		 * the ok button just closes the dialog.
		 */
		public DialogInterface.OnClickListener positiveListener;

		public Builder(FragmentActivity activity) {
			this.activity = activity;
			title = this.activity.getString(R.string.dialog_error_title);
		}

		public Builder setTitle(int resId) {
			title = activity.getString(resId);
			return this;
		}

		public Builder setMessage(int resId) {
			message = activity.getString(resId);
			return this;
		}

		public void show() {
			final FragmentManager fm = this.activity.getSupportFragmentManager();
			final ErrorDialogFragment dialog = new ErrorDialogFragment();

			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("message", message);

			dialog.setArguments(bundle);
			dialog.positiveListener = positiveListener;
			dialog.show(fm, "com.torlanix.dialog.errorDialog");
		}
	}
}
