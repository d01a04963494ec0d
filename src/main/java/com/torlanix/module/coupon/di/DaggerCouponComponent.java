/*
 * Builds everything the coupon screens need from one FeatureChecker given to the builder. The
 * constructor wires providers from CouponDiModule factories and wraps CouponService creation in
 * DoubleCheck, so every screen injected from one component shares one lazily created service. A
 * screen asks the component for its own builder, sets its values, calls build and then calls
 * inject with its activity or fragment. Builder values are copied into final locals at build time,
 * so later setter calls do not change an already built component. Online-use injection writes a
 * cart service into the shared CouponService, and every other screen then sees it.
 */
package com.torlanix.module.coupon.di;

import android.app.Activity;
import android.content.Context;

import com.modular.api.login.FeatureChecker;
import com.torlanix.AppPreferences;
import com.torlanix.AppRegistration;
import com.torlanix.ecoupon.ECouponPreferences;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.coupon.service.CouponCartService;
import com.torlanix.module.coupon.service.CouponMsgManager;
import com.torlanix.module.coupon.service.CouponPreferenceHolder;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.detail2.CouponDetailComponent;
import com.torlanix.module.coupon.ui.detail2.CouponDetailContract;
import com.torlanix.module.coupon.ui.detail2.CouponDetailFragment;
import com.torlanix.module.coupon.ui.detail2.CouponDetailView;
import com.torlanix.module.coupon.ui.detail2.DetailModule;
import com.torlanix.module.coupon.ui.detail2.DetailPresenterFactory;
import com.torlanix.module.coupon.ui.history.CouponHistoryComponent;
import com.torlanix.module.coupon.ui.keyin.CouponKeyinPresenter;
import com.torlanix.module.coupon.ui.keyin.CouponKeyinView;
import com.torlanix.module.coupon.ui.list.CouponListComponent;
import com.torlanix.module.coupon.ui.list.CouponListScreen;
import com.torlanix.module.coupon.ui.my.MyCouponComponent;
import com.torlanix.module.coupon.ui.point.CouponPointAdapter;
import com.torlanix.module.coupon.ui.point.CouponPointDataSource;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity;
import com.torlanix.module.coupon.ui.point.CouponPointPresenter;
import com.torlanix.module.coupon.ui.point.main.PointComponent;
import com.torlanix.module.coupon.ui.use.offline.BrightnessListener;
import com.torlanix.module.coupon.ui.use.offline.CouponOfflinePresenter;
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseActivity;
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineView;
import com.torlanix.module.coupon.ui.use.offline.OfflineUseComponent;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineUseActivity;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineUseListView;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineUsePresenter;
import com.torlanix.module.coupon.ui.use.online.OnlineUseComponent;
import com.torlanix.module.coupon.ui.use.online.OnlineUseModule;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The coupon module's graph, written out by hand in the shape Dagger would give it: the module's
 * factories feed one CouponService for the whole module, and each screen's subcomponent builds
 * that screen's views and presenters.
 */
public final class DaggerCouponComponent implements CouponComponent {

    /**
     * Never null once built, because Builder rejects null and a missing value; handed as-is to the
     * list, my-coupon, detail and online-use injections.
     */
    private final FeatureChecker featureChecker;
    /**
     * Read by the single CouponService creation and again on every point-exchange and offline-use
     * injection.
     */
    private final Provider<Integer> shopIdProvider;
    private final Provider<String> appVersionProvider;
    private final Provider<Context> contextProvider;
    /**
     * Comes from CouponServiceFactory; supplies the CouponMsgManager given to the detail view and
     * to the online key-in view.
     */
    private final Provider<CouponMsgManager> msgManagerProvider;
    /**
     * Cached by DoubleCheck: the first get builds the CouponService and every later get returns
     * that same instance for this component's lifetime.
     */
    private final Provider<CouponService> couponServiceProvider;

    @SuppressWarnings("unchecked")
    private DaggerCouponComponent(Builder builder) {
        // One module per component; every factory below is given this same module instance.
        final CouponDiModule module = new CouponDiModule();
        this.featureChecker = builder.featureChecker;
        this.shopIdProvider = new AppConfigFactory(module);
        this.appVersionProvider = new AppConfigStringFactory(module);
        this.contextProvider = new ContextFactory(module);
        this.msgManagerProvider = new CouponServiceFactory(module);
        // This factory also takes the context provider, so the context provider must exist first;
        // these three providers stay local because only the CouponService creation reads them.
        final Provider<ECouponPreferences> preferencesProvider = new CouponApiClientFactory(module, contextProvider);
        final Provider<AppPreferences> appPreferencesProvider = new CouponDataFactory(module);
        final Provider<AppRegistration> registrationProvider = new CouponSettingsFactory(module);
        // DoubleCheck makes creation happen at most once, even if several threads call get at the
        // same time.
        this.couponServiceProvider = DoubleCheck.provider(new Provider<CouponService>() {
            @Override
            public CouponService get() {
                // Arguments follow the CouponService constructor order: shop id, app version,
                // e-coupon preferences, app preferences, registration. Each provider is read only
                // on this first creation.
                return new CouponService(shopIdProvider.get(), appVersionProvider.get(),
                        preferencesProvider.get(), appPreferencesProvider.get(), registrationProvider.get());
            }
        });
    }

    /**
     * Callers must call setSource with a non-null FeatureChecker before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements CouponComponent.Builder {
        private FeatureChecker featureChecker;

        private Builder() {
        }

        @Override
        public Builder setSource(FeatureChecker source) {
            // A null source fails here, at once, through Preconditions, instead of at build.
            this.featureChecker = Preconditions.checkNotNull(source);
            return this;
        }

        @Override
        public CouponComponent build() {
            // Catches a build with no setSource call: builder().build() throws
            // IllegalStateException naming FeatureChecker.
            if (featureChecker == null) {
                throw new IllegalStateException(FeatureChecker.class.getCanonicalName() + " must be set");
            }
            // The constructor reads only featureChecker from this builder.
            return new DaggerCouponComponent(this);
        }
    }

    @Override
    public CouponDetailComponent.Builder detailComponentBuilder() {
        // Each call returns a new builder, so every detail screen gets its own module, view and
        // presenter factory.
        return new DetailBuilder();
    }

    @Override
    public CouponListComponent.Builder getListBuilder() {
        return new ListBuilder();
    }

    @Override
    public MyCouponComponent.Builder getMyCouponBuilder() {
        // Needs no settings; the component injects the same two fields as the list component does.
        return new MyCouponComponent.Builder() {
            @Override
            public MyCouponComponent build() {
                return new MyCouponComponent() {
                    @Override
                    public void inject(CouponListScreen screen) {
                        // The same CouponService instance that every other screen of this
                        // component gets.
                        screen.couponService = couponServiceProvider.get();
                        screen.loginChecker = featureChecker;
                    }
                };
            }
        };
    }

    @Override
    public CouponHistoryComponent.Builder getHistoryBuilder() {
        return new CouponHistoryComponent.Builder() {
            @Override
            public CouponHistoryComponent build() {
                return new CouponHistoryComponent() {
                };
            }
        };
    }

    @Override
    public PointComponent.Builder pointExchangeComponentBuilder() {
        return new PointBuilder();
    }

    @Override
    public OnlineUseComponent.Builder couponOnlineUseBuilder() {
        return new OnlineUseBuilder();
    }

    @Override
    public OfflineUseComponent.Builder offlineUseBuilder() {
        return new OfflineUseBuilder();
    }

    /** Coupon detail: one view per screen, shared by the fragment and the presenter. */
    private final class DetailBuilder implements CouponDetailComponent.Builder {
        /**
         * Values left unset stay null or 0 and are passed on unchanged at build.
         */
        private Activity activity;
        private int couponId;
        private String from;
        private CouponDetailContract.View contractView;

        @Override
        public DetailBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public DetailBuilder couponId(int couponId) {
            this.couponId = couponId;
            return this;
        }

        @Override
        public DetailBuilder from(String from) {
            this.from = from;
            return this;
        }

        @Override
        public DetailBuilder contractView(CouponDetailContract.View view) {
            this.contractView = view;
            return this;
        }

        @Override
        public CouponDetailComponent build() {
            // The module receives the values as of this build call; setters called afterwards do
            // not reach it.
            final DetailModule module = new DetailModule(activity, from, contractView);
            // One CouponDetailView per built component: made on first get from the module and a
            // message manager, then reused.
            final Provider<CouponDetailView> viewProvider = DoubleCheck.provider(new Provider<CouponDetailView>() {
                @Override
                public CouponDetailView get() {
                    return module.provideView(msgManagerProvider.get());
                }
            });
            // Copies the id and origin so the providers below keep returning the values as of
            // build, even if the builder is changed later.
            final int id = couponId;
            final String origin = from;
            // The checker, id and origin are wrapped in providers that only return the captured
            // values; the service provider is the component-wide cached one.
            final DetailPresenterFactory presenterFactory = new DetailPresenterFactory(module, viewProvider,
                    couponServiceProvider, new Provider<FeatureChecker>() {
                        @Override
                        public FeatureChecker get() {
                            return featureChecker;
                        }
                    }, new Provider<Integer>() {
                        @Override
                        public Integer get() {
                            return id;
                        }
                    }, new Provider<String>() {
                        @Override
                        public String get() {
                            return origin;
                        }
                    });
            return new CouponDetailComponent() {
                @Override
                public void inject(CouponDetailFragment fragment) {
                    // viewProvider is cached, and presenterFactory was given this same provider,
                    // so both hold one CouponDetailView.
                    fragment.view = viewProvider.get();
                    fragment.presenter = presenterFactory.get();
                }
            };
        }
    }

    private final class ListBuilder implements CouponListComponent.Builder {
        @Override
        public ListBuilder activity(Activity activity) {
            return this;
        }

        @Override
        public CouponListComponent build() {
            return new CouponListComponent() {
                @Override
                public void inject(CouponListScreen screen) {
                    // Same two fields and shared service as the my-coupon injection.
                    screen.couponService = couponServiceProvider.get();
                    screen.loginChecker = featureChecker;
                }
            };
        }
    }

    private final class PointBuilder implements PointComponent.Builder {
        private Activity activity;
        private ApiService apiService;

        @Override
        public PointBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public PointBuilder apiService(ApiService apiService) {
            this.apiService = apiService;
            return this;
        }

        @Override
        public PointComponent build() {
            // Copied at build; each inject then creates a new data source, presenter and adapter,
            // with nothing cached between injections.
            final Activity screen = activity;
            final ApiService requests = apiService;
            return new PointComponent() {
                @Override
                public void inject(CouponPointExchangeListActivity target) {
                    // The data source gets the activity, the API service, and the component's shop
                    // id and app version.
                    target.presenter = new CouponPointPresenter(new CouponPointDataSource(screen, requests,
                            shopIdProvider.get(), appVersionProvider.get()));
                    target.adapter = new CouponPointAdapter(screen);
                }
            };
        }
    }

    private final class OnlineUseBuilder implements OnlineUseComponent.Builder {
        private Activity activity;
        private ApiService apiService;
        private CouponOnlineUsePresenter.CloseListener closeListener;
        /**
         * Passed unchanged to CouponKeyinPresenter; false when never set.
         */
        private boolean enabled;

        @Override
        public OnlineUseBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public OnlineUseBuilder apiService(ApiService apiService) {
            this.apiService = apiService;
            return this;
        }

        @Override
        public OnlineUseBuilder closeListener(CouponOnlineUsePresenter.CloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        @Override
        public OnlineUseBuilder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @Override
        public OnlineUseComponent build() {
            final Activity screen = activity;
            final ApiService requests = apiService;
            final CouponOnlineUsePresenter.CloseListener close = closeListener;
            final boolean warningVisible = enabled;
            return new OnlineUseComponent() {
                @Override
                public void inject(CouponOnlineUseActivity target) {
                    // The shared service: writing cartService here changes it for every screen of
                    // this component, so from now on onCouponRedeemed reloads this cart before
                    // notifying.
                    CouponService service = couponServiceProvider.get();
                    // A new cart service on each inject; the last injection's instance is the one
                    // left on the shared service.
                    CouponCartService cartService = new OnlineUseModule().provideCartService();
                    service.cartService = cartService;

                    // The message manager is set before the view is handed to the activity or the
                    // presenter.
                    CouponKeyinView keyinView = new CouponKeyinView(screen);
                    keyinView.setMsgManager(msgManagerProvider.get());
                    target.couponSummaryView = keyinView;
                    // The key-in presenter gets the service, checker, view, API service, the
                    // enabled flag and a preference holder built from the component's context.
                    target.summaryPresenter = new CouponKeyinPresenter(service, featureChecker, keyinView,
                            requests, warningVisible, new CouponPreferenceHolder(contextProvider.get()));

                    CouponOnlineUseListView listView = new CouponOnlineUseListView(screen);
                    target.couponListView = listView;
                    // The list presenter gets the same service and cart service objects as the
                    // key-in presenter above.
                    target.listPresenter = new CouponOnlineUsePresenter(contextProvider.get(), screen, listView,
                            service, cartService, requests, close);
                }
            };
        }
    }

    private final class OfflineUseBuilder implements OfflineUseComponent.Builder {
        private Activity activity;
        /**
         * Both ids default to 0 when their setters are never called.
         */
        private int couponSlaveId;
        private int couponId;
        private BrightnessListener brightnessListener;
        private ApiService apiService;
        private String from;

        @Override
        public OfflineUseBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public OfflineUseBuilder couponSlaveId(int couponSlaveId) {
            this.couponSlaveId = couponSlaveId;
            return this;
        }

        @Override
        public OfflineUseBuilder couponId(int couponId) {
            this.couponId = couponId;
            return this;
        }

        @Override
        public OfflineUseBuilder brightnessListener(BrightnessListener listener) {
            this.brightnessListener = listener;
            return this;
        }

        @Override
        public OfflineUseBuilder apiService(ApiService apiService) {
            this.apiService = apiService;
            return this;
        }

        @Override
        public OfflineUseBuilder from(String from) {
            this.from = from;
            return this;
        }

        @Override
        public OfflineUseComponent build() {
            final Activity screen = activity;
            final int slaveId = couponSlaveId;
            final int id = couponId;
            final BrightnessListener listener = brightnessListener;
            final ApiService requests = apiService;
            final String origin = from;
            return new OfflineUseComponent() {
                @Override
                public void inject(CouponOfflineUseActivity target) {
                    // The view is given the activity, brightness listener and origin before the
                    // activity or the presenter sees it.
                    CouponOfflineView view = new CouponOfflineView(screen);
                    view.setActivity(screen);
                    view.setBrightnessManager(listener);
                    view.setFrom(origin);
                    target.view = view;
                    // The coupon id goes before the slave id here; swapping the values passed to
                    // the two setters would silently swap them in the presenter.
                    target.presenter = new CouponOfflinePresenter(view, requests, shopIdProvider.get(), id,
                            slaveId, appVersionProvider.get());
                }
            };
        }
    }
}
