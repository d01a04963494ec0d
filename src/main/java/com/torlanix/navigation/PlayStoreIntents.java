package com.torlanix.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlayStoreIntents {

	public static Intent buildMarketIntent(Activity activity) {
		// Google Play page of this app
		String packageName = activity.getPackageName();
		// The market scheme opens this package's store listing. It needs an app that handles
		// market links, or startActivity throws ActivityNotFoundException.
		String URL = "market://details?id=" + packageName;
		Uri appStore = Uri.parse(URL);
		return new Intent(Intent.ACTION_VIEW, appStore);
	}
}
