/*
 * Dagger factory that creates a new CouponMsgManager on each get, with no caching, so each
 * injection receives its own instance.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.module.coupon.service.CouponMsgManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponServiceFactory implements Factory {
	private final CouponDiModule module;

	public CouponServiceFactory(CouponDiModule module) {
		this.module = module;
	}

	@Override
	public final Object get() {
		return (CouponMsgManager) Preconditions.checkNotNull(new CouponMsgManager(),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
