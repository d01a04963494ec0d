/*
 * Opens a URL through the LINE app when an installed copy is recent enough, and otherwise asks the
 * user what to do. handleUrl reads the installed version code and either calls openInBrowser or
 * shows the dialog. openInBrowser restarts the main activity and then sends an ACTION_VIEW intent.
 * showLineMissingDialog offers either the store page or the shopping cart.
 */
package com.torlanix.web.action;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.torlanix.R;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.navigation.AppRouter;
import com.torlanix.web.UrlHandler;

public final class LineLaunchHandler implements UrlHandler {
	@Override
	public final void handleUrl(final FragmentActivity activity,
			Fragment fragment, WebView webView, String url) throws Exception {

		try {
			PackageInfo lineInfo = activity.getPackageManager().getPackageInfo("jp.naver.line.android", 0);
			int lineVersionCode = lineInfo.versionCode;
			// Version codes of 230 and above count as supported. Lower ones get the same dialog as
			// a missing app.
			if (230 <= lineVersionCode) {
				openInBrowser(activity, url);
			} else {
				showLineMissingDialog(activity);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// the LineApp not installed
			showLineMissingDialog(activity);
		}
	}

	/**
	 * Not cancelable, so the user must pick one of the two buttons.
	 */
	private void showLineMissingDialog(final Activity activity) {
		(new AlertDialog.Builder(activity))
				.setTitle(activity.getString(R.string.web_flow_line_no_install_title))
				.setMessage(activity.getString(R.string.web_flow_line_no_install_msg))
				.setCancelable(false)
				.setPositiveButton(
						activity.getString(R.string.web_flow_line_confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Reuses openInBrowser, so the store link also starts the main
								// activity first.
								openInBrowser(activity, "market://details?id=jp.naver.line.android");
							}
						})
				.setNegativeButton(
						activity.getString(R.string.web_flow_line_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Finishes this activity before opening the cart, so it is not
								// left beneath the cart screen.
								activity.finish();
								AppNavigator.openShoppingCart(activity);
							}
						}).show();
	}

	/**
	 * Hands any scheme to ACTION_VIEW, starting the main activity just before the view intent.
	 */
	static void openInBrowser(Context activity, String url) {
		AppRouter.startMainActivity(activity);

		Uri marketUri = Uri.parse(url);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
	}
}
