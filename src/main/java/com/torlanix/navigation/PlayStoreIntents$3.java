package com.torlanix.navigation;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stops further rating prompts.
 */
public final class PlayStoreIntents$3
		implements DialogInterface.OnClickListener {

	final SharedPreferences.Editor editor;

	public PlayStoreIntents$3(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (editor != null) {
			// Same flag the store-opening listener sets, but without opening the store.
			editor.putBoolean("dontShowAgain", true);
			editor.commit();
		}
	}
}
