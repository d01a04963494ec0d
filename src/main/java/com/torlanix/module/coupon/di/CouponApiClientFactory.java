/*
 * Dagger factory that builds a new ECouponPreferences on every get, using the Context the injected
 * provider returns at that moment.
 */
package com.torlanix.module.coupon.di;

import android.content.Context;

import com.torlanix.ecoupon.ECouponPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponApiClientFactory implements Factory {
	private final CouponDiModule module;
	private final Provider<Context>     contextProvider;

	public CouponApiClientFactory(CouponDiModule module, Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object get() {
		Context context = this.contextProvider.get();
		// This check never fails, because a constructor call never yields null; the wrapper keeps
		// the non-null @Provides contract.
		return (ECouponPreferences) Preconditions.checkNotNull(new ECouponPreferences(context),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
