package com.torlanix.navigation;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

/**
 * Opens the store page and stops further rating prompts.
 */
public final class PlayStoreIntents$1
		implements DialogInterface.OnClickListener {

	final FragmentActivity activity;
	final SharedPreferences.Editor editor;

	public PlayStoreIntents$1(
			FragmentActivity fragmentactivity,
			SharedPreferences.Editor editor) {
		activity = fragmentactivity;
		this.editor = editor;
	}

	/**
	 * Starts the store page first and only then saves the flag, so a failed launch leaves the
	 * prompt enabled. A null editor skips saving.
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.startActivity(PlayStoreIntents.buildMarketIntent(activity));
		if (editor != null) {
			editor.putBoolean("dontShowAgain", true);
			editor.commit();
		}
	}
}
