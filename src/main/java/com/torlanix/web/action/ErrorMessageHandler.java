/*
 * Shows an error dialog whose text is the errMsg value at the end of the URL. Pressing OK starts
 * MainActivity.
 */
package com.torlanix.web.action;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.R;
import com.torlanix.MainActivity;
import com.torlanix.module.base.dialog.ErrorDialogFragment;
import com.torlanix.web.UrlHandler;

import java.net.URLDecoder;

/**
* ErrorMessageHandler showErrorDialog
* step1 : retrieve error msg from querystring
* step2 : show error dialog , and user click ok then back to mainActivity
*
*/
public final class ErrorMessageHandler implements UrlHandler {
	public ErrorMessageHandler() {
	}

	@Override
	public final void handleUrl(final FragmentActivity activity, Fragment fragment,
			WebView webView, String url) throws Exception {
		// Takes everything after the last 'errMsg=', including any parameters after it; 7 is the
		// length of 'errMsg='. So '...&errMsg=Bad%20code' yields 'Bad%20code', which decodes to
		// 'Bad code'.
		String errMsg = url.substring(url.lastIndexOf("errMsg=") + 7);

		//decode url string
		errMsg = URLDecoder.decode(errMsg, "UTF-8");

		// -- show dialog fragment
		ErrorDialogFragment.Builder builder=new ErrorDialogFragment.Builder(activity)
				.setTitle(R.string.attention);
		builder.message = errMsg;
		builder.positiveListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intentToMain = new Intent(activity, MainActivity.class);
						// With NEW_TASK, CLEAR_TOP finishes the activities above an existing
						// MainActivity instead of stacking a new copy over this screen.
						intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intentToMain);
					}
				};

		builder.show();
	}
}
