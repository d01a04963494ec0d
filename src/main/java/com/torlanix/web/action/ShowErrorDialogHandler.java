/*
 * Shows a fixed error message and ignores the URL. The single OK button starts the main activity
 * through AppRouter.
 */
package com.torlanix.web.action;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.R;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.navigation.AppRouter;
import com.torlanix.web.UrlHandler;

/**
* Shows a generic error dialog
*/
public final class ShowErrorDialogHandler implements UrlHandler {
	public ShowErrorDialogHandler() {
		/* nothing to do... */
	}

	@Override
	public final void handleUrl(final FragmentActivity activity, Fragment fragment,
			WebView webView, String url) throws Exception {

		// The title and the last three arguments are null, so only the message, the OK label and
		// its listener are supplied.
		AlertDialogs.showDialog(activity,
				null,
				activity.getString(R.string.err_dialog_msg),
				activity.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AppRouter.startMainActivity(activity);
					}
				},
				null,
				null,
				null);
	}
}
