/*
 * Dagger factory that returns AppConfig's shop id, calling AppConfig.getInstance first and
 * discarding its result.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.module.config.AppConfig;

import dagger.internal.Factory;

public final class AppConfigFactory implements Factory {
	private final CouponDiModule module;

	public AppConfigFactory(CouponDiModule module) {
		this.module = module;
	}

	@Override
	public final Object get() {
		AppConfig.getInstance();
		return AppConfig.getShopId();
	}
}
