/*
 * Shows a two-button question dialog through a DialogFragment. The nested Builder collects the
 * title, message and button labels as fragment arguments, passes the listeners by direct field
 * assignment, and shows the fragment under a fixed tag. onCreateDialog reads the arguments back to
 * build an AlertDialog that can always be cancelled.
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
 * Provides question dialog.
 */
public final class QuestionDialogFragment extends DialogFragment {

	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The bundle must come from Builder.show; without arguments, the next lines fail on null.
		final Bundle bundle = getArguments();

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(bundle.getString("title"));
		builder.setMessage(bundle.getString("message"));

		setCancelable(true);

		builder.setPositiveButton(bundle.getString("positiveButtonText"), positiveListener);
		builder.setNegativeButton(bundle.getString("negativeButtonText"), negativeListener);

		return builder.create();
	}

	/**
	 * The builder class for the question dialog.
	 */
	public static final class Builder {

		public String message;
		private FragmentActivity activity;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		/**
		 * title has no default and stays null unless setTitle is called.
		 */
		private String title;

		public Builder(FragmentActivity activity) {
			this.activity = activity;
			// Both buttons default to the ok and cancel strings with null listeners. Calling show
			// without any setters still gives two buttons that only close the dialog.
			positiveButtonText = this.activity.getString(R.string.ok);
			negativeButtonText = this.activity.getString(R.string.cancel);
		}

		public Builder setTitle(int resId) {
			title = activity.getString(resId);
			return this;
		}

		public Builder setMessage(int resId) {
			message = activity.getString(resId);
			return this;
		}

		public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
			positiveButtonText = activity.getString(resId);
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
			negativeButtonText = activity.getString(resId);
			this.negativeListener = listener;
			return this;
		}

		public void show() {
			FragmentManager fm = activity.getSupportFragmentManager();
			QuestionDialogFragment dialog = new QuestionDialogFragment();

			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("message", message);
			bundle.putString("positiveButtonText", positiveButtonText);
			bundle.putString("negativeButtonText", negativeButtonText);

			dialog.setArguments(bundle);
			dialog.positiveListener = positiveListener;
			dialog.negativeListener = negativeListener;
			dialog.show(fm, "com.torlanix.dialog.questionDialog");
		}
	}
}
