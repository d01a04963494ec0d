/*
 * Dagger factory that returns the object from AppRegistration.getInstance; if that is null,
 * Preconditions.checkNotNull throws NullPointerException with the non-@Nullable message.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.AppRegistration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponSettingsFactory implements Factory {
	private final CouponDiModule module;

	public CouponSettingsFactory(CouponDiModule module) {
		this.module = module;
	}

	@Override
	public final Object get() {
		return (AppRegistration) Preconditions.checkNotNull(AppRegistration.getInstance(),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
