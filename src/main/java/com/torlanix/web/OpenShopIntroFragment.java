/*
 * Web fragment for a fixed introduction page with controls and toolbar hidden; both flags are set
 * before the base onCreate.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.data.ApiUrls;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.CookieHelper;

public class OpenShopIntroFragment extends BaseWebFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.url = "http://tw.openshop.example/act/openshop/intro.html#form";
		this.showControls = false;
		this.showToolbar = false;

		super.onCreate(savedInstanceState);

		// After the base onCreate, sets an isDisplayHeader=true cookie for the API host, scoped by
		// the app service host and the root path.
		CookieHelper.setCookie2(
				ApiUrls.getHostUrl(),
				"isDisplayHeader",
				"true",
				AppConfig.getInstance().getAppServiceHost(),
				"/");
	}
}
