/*
 * Serves as the login feature's entry point for the app: it records itself as a static singleton
 * on construction, and initialize(Application) builds the Dagger LoginComponent that
 * LoginMainActivity injects from. The component is fed app-level adapters: a Navigator that
 * forwards each routing call to AppRouter, HomeNavigator, FragmentLauncher or the fragment back
 * stack, and a FragmentFilter. It also receives brand-dependent logo, shop, country and Facebook
 * settings read from AppConfig. initialize must run before getFeatureChecker or any injection,
 * since loginComponent stays null until then.
 */
package com.torlanix.module.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.modular.api.ComponentProvider;
import com.modular.api.login.FeatureChecker;
import com.modular.core.module.FeatureModule;
import com.torlanix.AppInfoProvider;
import com.torlanix.R;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.module.base.contract.FragmentFilter;
import com.torlanix.module.base.contract.Navigator;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.navigation.HomeNavigator;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.login.di.DaggerLoginComponent;
import com.torlanix.module.login.di.LoginComponent;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation2.FragmentLauncher;
import com.torlanix.sidebar.member.MemberPrefs;
import com.torlanix.web.BaseWebFragment;

public class LoginModule implements com.modular.api.login.LoginModule {
    private static LoginModule instance;
    /**
     * Holds the Application itself as context, so it outlives any activity.
     */
    private Context appContext;
    ComponentProvider appComponent;
    public LoginComponent loginComponent;

    public LoginModule() {
        // The last constructed instance wins; getInstance returns null until a LoginModule has
        // been constructed.
        instance = this;
    }

    @Override
    public final void initialize(Application application) {
        // The application must implement ComponentProvider or this cast throws ClassCastException.
        appComponent = (ComponentProvider) application;
        appContext = application;
        // Adapts the login module's Navigator contract to the app's routers, so login code never
        // calls AppRouter directly.
        Navigator navigator = new Navigator() {
            @Override
            public final void openUrl(Activity fragmentActivity, String url) {
                AppRouter.openUrl((Context) fragmentActivity, url);
            }

            @Override
            public final void showLayoutTemplate(Activity fragmentActivity, int templateTypeId, LayoutTemplateData categoryData) {
                AppRouter.showLayoutTemplate(fragmentActivity, templateTypeId, categoryData);
            }

            @Override
            public final void replaceFragment(FragmentActivity fragmentActivity, Fragment fragment, Bundle bundle) {
                // Only the fragment's class and the bundle are passed on, so the given instance
                // itself is not shown; a fragment that is not a BaseWebFragment fails the cast.
                AppRouter.openWebPageClass(fragmentActivity, ((BaseWebFragment) fragment).getClass(), bundle);
            }

            @Override
            public final void navigateHome(FragmentActivity fragmentActivity) {
                HomeNavigator.goHome(fragmentActivity);
            }

            @Override
            public final void replaceFragmentByClass(FragmentActivity fragmentActivity, Class<? extends Fragment> cls, Bundle bundle) {
                FragmentLauncher.forFragment(cls).setArguments(bundle).launch(fragmentActivity);
            }

            @Override
            public final void openMemberZone(FragmentActivity fragmentActivity) {
                AppRouter.openMemberZoneHome(fragmentActivity);
            }

            @Override
            public final void openWebPageUrl(FragmentActivity fragmentActivity, String memberZoneUrl) {
                AppRouter.openUrl(fragmentActivity, memberZoneUrl);
            }

            @Override
            public final void openDomainUrl(FragmentActivity fragmentActivity, String domainUrl) {
                AppRouter.openShopUrlPage(fragmentActivity, domainUrl);
            }

            @Override
            public final void goBack(FragmentActivity fragmentActivity) {
                // Pops only the top back-stack entry.
                fragmentActivity.getSupportFragmentManager().popBackStack();
            }

            @Override
            public final void goBackTo(FragmentActivity fragmentActivity, String tag) {
                // Flag 0 pops everything above the entry with this tag and keeps the tagged entry
                // itself; an unknown tag pops nothing.
                fragmentActivity.getSupportFragmentManager().popBackStack(tag, 0);
            }
        };
        FragmentFilter filter = new FragmentFilter() {
            @Override
            public final boolean isObjectSupported(Object object) {
                // Matches by the string form of the object's class against the provider's value,
                // ignoring case.
                return object.getClass().toString().equalsIgnoreCase(new AppInfoProvider().getClassName());
            }

            @Override
            public final boolean isFragmentSupported(Fragment fragment) {
                return fragment instanceof BaseWebFragment;
            }
        };

        AppConfig.getInstance();
        // Brand apps get the brand shop logo and all others the navigation logo; this value feeds
        // the component and ToolbarStateCallbacks.showLogo reads the activity's logoResId.
        int logoResId = AppConfig.isBrandApp() ?
                R.drawable.shoplogo_brand : R.drawable.logo_nav;
        // AppConfig values are read once here, so later config changes are not seen by the
        // component until initialize runs again. The Facebook singleton is given both directly and
        // inside LoginStateManager.
        loginComponent = DaggerLoginComponent.builder()
                .loadingHelper(new LoadingHelper(appContext))
                .appVersion("2.38.0")
                .memberPrefs(new MemberPrefs(appContext))
                .appInfoProvider(new AppInfoProvider())
                .navigator(navigator)
                .repository(new com.torlanix.memberzone.v2.MemberZoneRepository())
                .logoResId(logoResId)
                .loginTabEnabled(AppConfig.getInstance().isLoginTabEnabled())
                .fragmentFilter(filter)
                .shopId(AppConfig.getInstance().getShopId())
                .countryCode(AppConfig.getInstance().getCountryCode())
                .context(appContext)
                .facebookManager(FacebookManager.getInstance())
                .loginStateManager(new LoginStateManager(FacebookManager.getInstance()))
                .build();
    }

    public static LoginModule getInstance() {
        return instance;
    }

    @Override
    public final FeatureChecker getFeatureChecker() {
        // Throws NullPointerException if initialize has not run, because loginComponent is still
        // null.
        return this.loginComponent.getStateManager();
    }

}
