/*
 * Dagger-style component for the info module. The top-level component only hands out builders for
 * three subcomponents: home, list and detail. Each builder requires an ApiService through
 * setApiClient and creates its module by default. The subcomponent it builds wires providers in
 * dependency order: the API instance feeds a data source or presenter, which feeds the next
 * object. Each provider is wrapped in DoubleCheck, so a subcomponent creates each object at most
 * once, and inject copies those objects into the target fragment's fields.
 */
package com.torlanix.module.infomodule.di;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.InfoModuleViewModel;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailFragment;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailHelper;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailPresenter;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailViewModel;
import com.torlanix.module.infomodule.ui.detail.di.DetailHelperFactory;
import com.torlanix.module.infomodule.ui.detail.di.DetailPresenterFactory;
import com.torlanix.module.infomodule.ui.detail.di.DetailViewModelFactory;
import com.torlanix.module.infomodule.ui.detail.di.InfoModuleDetailComponent;
import com.torlanix.module.infomodule.ui.detail.di.InfoModuleDetailModule;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendationFragment;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendationDataSource;
import com.torlanix.module.infomodule.ui.home.RecommendationPresenter;
import com.torlanix.module.infomodule.ui.home.di.HomeViewModelFactory;
import com.torlanix.module.infomodule.ui.home.di.InfoModuleHomeComponent;
import com.torlanix.module.infomodule.ui.home.di.InfoModuleHomeModule;
import com.torlanix.module.infomodule.ui.home.di.RecommendationDataSourceFactory;
import com.torlanix.module.infomodule.ui.home.di.RecommendationPresenterFactory;
import com.torlanix.module.infomodule.ui.list.InfoModuleListFragment;
import com.torlanix.module.infomodule.ui.list.InfoModuleListHelper;
import com.torlanix.module.infomodule.ui.list.InfoModuleListPresenter;
import com.torlanix.module.infomodule.ui.list.di.InfoModuleListComponent;
import com.torlanix.module.infomodule.ui.list.di.InfoModuleListModule;
import com.torlanix.module.infomodule.ui.list.di.ListHelperFactory;
import com.torlanix.module.infomodule.ui.list.di.ListPresenterFactory;
import com.torlanix.module.infomodule.ui.list.di.ListViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InfoModuleComponentImpl implements InfoModuleComponent {

    /**
     * Private, so a component can only come from InfoModuleComponentBuilder.build.
     */
    private InfoModuleComponentImpl() {
    }

    /**
     * Each call returns a new builder, so every subcomponent built from it holds its own set of
     * cached objects.
     */
    @Override
    public final InfoModuleHomeComponent.Builder homeComponentBuilder() {
        return new InfoModuleHomeComponentBuilder();
    }

    @Override
    public final InfoModuleListComponent.Builder listComponentBuilder() {
        return new InfoModuleListComponentBuilder();
    }

    @Override
    public final InfoModuleDetailComponent.Builder detailComponentBuilder() {
        return new InfoModuleDetailComponentBuilder();
    }

    /**
     * Takes no inputs; each build returns a new component that carries no state of its own.
     */
    public static final class InfoModuleComponentBuilder implements InfoModuleComponent.Builder {

        @Override
        public final InfoModuleComponent build() {
            return new InfoModuleComponentImpl();
        }
    }

    /**
     * No setter for module exists here, so build always creates a default InfoModuleHomeModule;
     * only the ApiService must be supplied.
     */
    private final class InfoModuleHomeComponentBuilder implements InfoModuleHomeComponent.Builder {

        private InfoModuleHomeModule module;
        private ApiService apiClient;

        @Override
        public final InfoModuleHomeComponent build() {
            if (this.module == null) {
                this.module = new InfoModuleHomeModule();
            }
            // Calling build before setApiClient throws IllegalStateException, with a message
            // naming ApiService.
            if (this.apiClient == null) {
                throw new IllegalStateException(ApiService.class.getCanonicalName() + " must be set");
            }

            return new InfoModuleHomeComponentImpl(this);
        }

        @Override
        public final InfoModuleHomeComponent.Builder setApiClient(ApiService apiClient) {
            // checkNotNull throws NullPointerException at once on a null client, instead of
            // letting build fail later. Returning this allows chained calls.
            this.apiClient = Preconditions.checkNotNull(apiClient);

            return this;
        }
    }

    private final class InfoModuleHomeComponentImpl implements InfoModuleHomeComponent {

        private Provider<ApiService> apiProvider;

        private Provider<InfoModuleRecommendationDataSource> dataSourceProvider;

        private Provider<RecommendationPresenter> presenterProvider;

        private Provider<InfoModuleViewModel> viewModelProvider;

        private InfoModuleHomeComponentImpl(InfoModuleHomeComponentBuilder builder) {
            // InstanceFactory wraps the supplied ApiService, so every get returns that same
            // object.
            this.apiProvider = InstanceFactory.create(builder.apiClient);


            // The order matters: each factory captures the provider assigned just before it, so
            // the data source needs apiProvider and the presenter needs dataSourceProvider.
            // Reordering these lines would pass a null provider. DoubleCheck caches the first
            // object created.
            this.dataSourceProvider = DoubleCheck.provider(new RecommendationDataSourceFactory(builder.module, this.apiProvider));


            this.presenterProvider = DoubleCheck.provider(new RecommendationPresenterFactory(builder.module, this.dataSourceProvider));


            // The view model factory depends only on the module.
            this.viewModelProvider = DoubleCheck.provider(new HomeViewModelFactory(builder.module));
        }

        @Override
        public final void inject(InfoModuleRecommendationFragment target) {
            // Because of DoubleCheck, two fragments injected from the same home subcomponent
            // receive the same presenter and the same view model. The view model goes into the
            // fragment's adapter field.
            target.presenter = presenterProvider.get();
            target.adapter = viewModelProvider.get();
        }
    }

    /**
     * Same rules as the home builder: the module defaults to a new InfoModuleListModule, and build
     * throws until setApiClient has been called.
     */
    private final class InfoModuleListComponentBuilder implements InfoModuleListComponent.Builder {

        private InfoModuleListModule module;
        private ApiService apiClient;

        @Override
        public final InfoModuleListComponent build() {
            if (this.module == null) {
                this.module = new InfoModuleListModule();
            }
            if (this.apiClient == null) {
                throw new IllegalStateException(ApiService.class.getCanonicalName() + " must be set");
            }

            return new InfoModuleListComponentImpl(this);
        }

        @Override
        public final InfoModuleListComponent.Builder setApiClient(ApiService apiClient) {
            this.apiClient = Preconditions.checkNotNull(apiClient);

            return this;
        }
    }

    private final class InfoModuleListComponentImpl implements InfoModuleListComponent {

        private Provider<ApiService> apiProvider;

        private Provider<InfoModuleListPresenter> presenterProvider;

        private Provider<InfoModuleListHelper> helperProvider;

        private Provider<InfoModuleViewModel> viewModelProvider;

        private InfoModuleListComponentImpl(InfoModuleListComponentBuilder builder) {
            this.apiProvider = InstanceFactory.create(builder.apiClient);


            // List chain: the API feeds the presenter, and the helper receives the cached
            // presenter through presenterProvider, so both share one presenter instance.
            this.presenterProvider = DoubleCheck.provider(new ListPresenterFactory(builder.module, this.apiProvider));


            this.helperProvider = DoubleCheck.provider(new ListHelperFactory(builder.module, this.presenterProvider));


            this.viewModelProvider = DoubleCheck.provider(new ListViewModelFactory(builder.module));
        }

        @Override
        public final void inject(InfoModuleListFragment target) {
            // The fragment gets the helper and the view model; it reaches the presenter only
            // through the helper.
            target.helper = helperProvider.get();
            target.viewModel = viewModelProvider.get();
        }
    }

    /**
     * Same rules as the home builder: the module defaults to a new InfoModuleDetailModule, and
     * build throws until setApiClient has been called.
     */
    private final class InfoModuleDetailComponentBuilder implements InfoModuleDetailComponent.Builder {

        private InfoModuleDetailModule module;
        private ApiService apiClient;

        @Override
        public final InfoModuleDetailComponent build() {
            if (this.module == null) {
                this.module = new InfoModuleDetailModule();
            }
            if (this.apiClient == null) {
                throw new IllegalStateException(ApiService.class.getCanonicalName() + " must be set");
            }

            return new InfoModuleDetailComponentImpl(this);
        }

        @Override
        public final InfoModuleDetailComponent.Builder setApiClient(ApiService apiClient) {
            this.apiClient = Preconditions.checkNotNull(apiClient);

            return this;
        }
    }

    private final class InfoModuleDetailComponentImpl implements InfoModuleDetailComponent {

        private Provider<ApiService> apiProvider;

        private Provider<InfoModuleDetailPresenter> presenterProvider;

        private Provider<InfoModuleDetailHelper> helperProvider;

        private Provider<InfoModuleDetailViewModel> viewModelProvider;

        private InfoModuleDetailComponentImpl(InfoModuleDetailComponentBuilder builder) {
            this.apiProvider = InstanceFactory.create(builder.apiClient);


            // The detail chain mirrors the list chain: the API feeds the presenter, and the
            // presenter feeds the helper, so these assignments must stay in this order.
            this.presenterProvider = DoubleCheck.provider(new DetailPresenterFactory(builder.module, this.apiProvider));


            this.helperProvider = DoubleCheck.provider(new DetailHelperFactory(builder.module, this.presenterProvider));


            this.viewModelProvider = DoubleCheck.provider(new DetailViewModelFactory(builder.module));
        }

        @Override
        public final void inject(InfoModuleDetailFragment target) {
            // Repeated injects from one detail subcomponent hand out the same cached helper and
            // view model.
            target.helper = helperProvider.get();
            target.viewModel = viewModelProvider.get();
        }
    }
}
