/*
 * Dagger factory that returns AppConfig's app version after calling AppConfig.getInstance;
 * Preconditions.checkNotNull throws NullPointerException with the given message if the version is
 * null.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.module.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppConfigStringFactory implements Factory {
	private final CouponDiModule module;

	public AppConfigStringFactory(CouponDiModule module) {
		this.module = module;
	}

	@Override
	public final Object get() {
		AppConfig.getInstance();
		return (String) Preconditions.checkNotNull(AppConfig.getAppVersion(),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
