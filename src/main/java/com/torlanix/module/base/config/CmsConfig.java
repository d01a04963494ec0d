/*
 * Holds two CMS feature switches that are read lazily from private shared preferences, with
 * defaults passed to init. init replaces the singleton outright, while getInstance only creates an
 * empty one when none exists, so init must run before the flags are read. Each flag is cached
 * after its first read.
 */
package com.torlanix.module.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.VisibleForTesting;

/**
 * CMS configuration.
 */
public class CmsConfig {

	private static CmsConfig instance;

	public SharedPreferences preferences;
	private Boolean hasCmsColorDefault;

	private Boolean hasCmsDefault;

	/**
	 * Public and nullable so tests can force a value. Null means the flag has not been loaded yet.
	 */
	@VisibleForTesting
	public Boolean hasCms = null;

	@VisibleForTesting
	public Boolean hasCmsColor = null;

	private CmsConfig() {
	}

	private CmsConfig(Context context, boolean hasCmsColorDefault, boolean hasCmsDefault) {
		preferences = context.getSharedPreferences("com.torlanix.cms.preference", Context.MODE_PRIVATE);
		this.hasCmsColorDefault = hasCmsColorDefault;
		this.hasCmsDefault = hasCmsDefault;
	}

	public static CmsConfig getInstance() {
		if (instance == null) {
			synchronized (CmsConfig.class) {
				if (instance == null) {
					instance = new CmsConfig();
				}
			}
		}
		return instance;
	}

	public static void init(Context context, boolean hasCmsColorDefault, boolean hasCmsDefault) {
		instance = new CmsConfig(context, hasCmsColorDefault, hasCmsDefault);
	}

	public final boolean hasCms() {
		if (hasCms == null) {

			boolean b = preferences.getBoolean("com.torlanix.shopapp.cms.hascms", hasCmsDefault);
			hasCms = b;
			return hasCms;
		} else {
			return hasCms;
		}
	}

	public final boolean hasCmsColor() {
		if (hasCmsColor == null) {
			boolean b = preferences.getBoolean("com.torlanix.cms.hasCmsColor", hasCmsColorDefault);
			hasCmsColor = b;
			// The color flag only counts when CMS itself is on, so hasCms is checked on every
			// call, cached or not.
			return (hasCmsColor && hasCms());
		}
		return (hasCmsColor && hasCms());
	}
}
