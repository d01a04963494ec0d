/*
 * Contract for handling a link found in web content.
 */
package com.torlanix.web;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/**
 * 處理web內容的連結網址.
 */
public interface UrlHandler {

	/**
	 * Receives the hosting activity, fragment and WebView along with the URL, and may throw any
	 * exception.
	 */
	void handleUrl(FragmentActivity activity, Fragment fragment, WebView view, String stringUrl) throws Exception;
}
