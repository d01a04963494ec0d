/*
 * Dagger factory that creates a fresh AppPreferences on every get; the checkNotNull wrapper cannot
 * fail, because a constructor result is never null.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponDataFactory implements Factory {
	private final CouponDiModule module;

	public CouponDataFactory(CouponDiModule module) {
		this.module = module;
	}

	@Override
	public final Object get() {
		return (AppPreferences) Preconditions.checkNotNull(new AppPreferences(),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
