/*
 * Creates a CouponDetailPresenter for dependency injection. get() reads the view, coupon service,
 * feature checker, coupon id and origin from their providers on each call and builds a new
 * presenter with a new ApiService each time, so two calls never return the same instance.
 */
package com.torlanix.module.coupon.ui.detail2;

import com.modular.api.login.FeatureChecker;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.coupon.service.CouponService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DetailPresenterFactory implements Factory<CouponDetailPresenter> {

    private final DetailModule module;
    private final Provider<CouponDetailView> viewProvider;
    private final Provider<CouponService> serviceProvider;
    /**
     * Despite its name, this provider supplies the FeatureChecker that becomes the presenter's
     * last constructor argument.
     */
    private final Provider<FeatureChecker> busProvider;
    private final Provider<Integer> couponIdProvider;
    private final Provider<String> fromProvider;

    public DetailPresenterFactory(DetailModule module,
            Provider<CouponDetailView> viewProvider,
            Provider<CouponService> serviceProvider,
            Provider<FeatureChecker> busProvider,
            Provider<Integer> couponIdProvider,
            Provider<String> fromProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
        this.serviceProvider = serviceProvider;
        this.busProvider = busProvider;
        this.couponIdProvider = couponIdProvider;
        this.fromProvider = fromProvider;
    }

    @Override
    public CouponDetailPresenter get() {
        CouponDetailView view = viewProvider.get();
        CouponService service = serviceProvider.get();
        FeatureChecker bus = busProvider.get();
        // Unboxes the provided Integer, so a null id from the provider throws a
        // NullPointerException here.
        int couponId = couponIdProvider.get().intValue();
        String from = fromProvider.get();
        // The constructor order differs from the provider order. It is view, ApiService, service,
        // couponId, from and then the feature checker, so swapping arguments of the same type,
        // such as the two references, would still compile.
        return Preconditions.checkNotNull(
                new CouponDetailPresenter(view, new ApiService(), service, couponId, from, bus),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
