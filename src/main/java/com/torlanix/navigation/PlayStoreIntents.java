/*
 * Builds the Play Store intent for this app and provides click listeners for a rating dialog. Each
 * listener saves the user's choice through the SharedPreferences.Editor it was given. Rate now
 * opens the store and sets dontShowAgain, later resets launchCount to 0, and never sets
 * dontShowAgain. A null editor means the choice is not saved.
 */
package com.torlanix.navigation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

public final class PlayStoreIntents {

	public static Intent buildMarketIntent(Activity activity) {
		// Google Play page of this app
		String packageName = activity.getPackageName();
		// The market scheme is handled by the Play Store app. If nothing handles it, startActivity
		// throws ActivityNotFoundException.
		String URL = "market://details?id=" + packageName;
		Uri appStore = Uri.parse(URL);
		return new Intent(Intent.ACTION_VIEW, appStore);
	}

	/**
	 * Opens the store page and stops further rating prompts.
	 */
	static final class RateNowClickListener
			implements DialogInterface.OnClickListener {

		/**
		 * Used only as the context that starts the store activity.
		 */
		final FragmentActivity activity;
		final SharedPreferences.Editor editor;

		public RateNowClickListener(
				FragmentActivity fragmentactivity,
				SharedPreferences.Editor editor) {
			activity = fragmentactivity;
			this.editor = editor;
		}

		@Override
		public final void onClick(DialogInterface dialoginterface, int i) {
			// The store opens before the flag is saved, so if startActivity throws, dontShowAgain
			// stays unset.
			activity.startActivity(PlayStoreIntents.buildMarketIntent(activity));
			if (editor != null) {
				editor.putBoolean("dontShowAgain", true);
				// commit writes synchronously, so the flag is on disk before onClick returns.
				editor.commit();
			}
		}
	}

	/**
	 * Resets the launch counter so the rating prompt comes back later.
	 */
	static final class RateLaterClickListener
			implements DialogInterface.OnClickListener {

		final SharedPreferences.Editor editor;

		public RateLaterClickListener(
				SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		@Override
		public final void onClick(DialogInterface dialoginterface, int i) {
			if (editor != null) {
				// Setting launchCount to 0 makes the prompt wait for launches to be counted up
				// again.
				editor.putLong("launchCount", 0L);
				editor.commit();
			}
		}
	}

	/**
	 * Stops further rating prompts.
	 */
	static final class NeverRateClickListener
			implements DialogInterface.OnClickListener {

		final SharedPreferences.Editor editor;

		public NeverRateClickListener(SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		@Override
		public final void onClick(DialogInterface dialoginterface, int i) {
			if (editor != null) {
				// Uses the same key as the rate-now listener but does not open the store.
				editor.putBoolean("dontShowAgain", true);
				editor.commit();
			}
		}
	}
}
