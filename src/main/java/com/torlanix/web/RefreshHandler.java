/*
 * Reload hook for a web fragment.
 */
package com.torlanix.web;

/**
 * 重新整理網頁內容
 */
public interface RefreshHandler {

	/**
	 * Called by WebViewContentActivity when its refresh menu item is chosen.
	 */
	void onRefresh();

}
