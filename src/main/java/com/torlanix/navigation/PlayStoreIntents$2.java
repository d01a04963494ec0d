package com.torlanix.navigation;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Resets the launch counter so the rating prompt comes back later.
 */
public final class PlayStoreIntents$2
		implements DialogInterface.OnClickListener {

	final SharedPreferences.Editor editor;

	public PlayStoreIntents$2(
			SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (editor != null) {
			// Zeroing the counter restarts the count toward the next prompt. commit writes
			// synchronously, on the calling thread.
			editor.putLong("launchCount", 0L);
			editor.commit();
		}
	}
}
