/*
 * Dagger factory that returns the Context from AppGlobals on each get; Preconditions.checkNotNull
 * throws NullPointerException when AppGlobals returns null.
 */
package com.torlanix.module.coupon.di;

import android.content.Context;

import com.torlanix.AppGlobals;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
	private final CouponDiModule module;

	public ContextFactory(CouponDiModule module) {
		this.module = module;
	}

	@Override
	public final Object get() {
		return (Context) Preconditions.checkNotNull(AppGlobals.getContext(),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
