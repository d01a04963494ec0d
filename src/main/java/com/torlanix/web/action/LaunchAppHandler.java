/*
 * Opens an app chosen by appType, whose package name MarketHelper supplies. When no installed
 * package has that name, MarketHelper opens its store page. Otherwise the app's launch intent
 * starts, carrying the URL as its data.
 */
package com.torlanix.web.action;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.AppGlobals;
import com.torlanix.navigation.MarketHelper;
import com.torlanix.web.UrlHandler;

import java.util.List;

/**
* LaunchAppHandler if app is not installed then go to play market or else launch it
*/
public final class LaunchAppHandler implements UrlHandler {
	/**
	 * The key passed to MarketHelper for both the package name and the store page. UrlRouter
	 * passes 0, or a number parsed from a shophome path.
	 */
	private int appType;

	public LaunchAppHandler(int i) {
		this.appType = i;
	}

	@Override
	public final void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) throws Exception {
		String packageName = MarketHelper.getShopPackageName(appType);
		boolean isExist = false;

		PackageManager pm = AppGlobals.application.getPackageManager();
		List<PackageInfo> apps = pm.getInstalledPackages(0);
		// Linear scan over the installed packages; the first exact name match ends it.
		for (PackageInfo pi : apps) {
			if (pi.packageName.equals(packageName)) {
				isExist = true;
				break;
			}
		}

		if (!isExist) {
			MarketHelper.openMarketPage(activity, appType);
		} else {
			Intent launchIntent = activity.getPackageManager()
					.getLaunchIntentForPackage(MarketHelper.getShopPackageName(appType));

			// A null or empty URL launches the app without data.
			if (url != null && !url.isEmpty()) {
				Uri navUri = Uri.parse(url);
				launchIntent.setData(navUri);
			}

			// NEW_TASK with CLEAR_TASK starts the app in a fresh task, clearing any activities
			// already in it.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(launchIntent);
		}
	}
}
