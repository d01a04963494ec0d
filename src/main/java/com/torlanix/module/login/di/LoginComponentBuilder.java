/*
 * Maps the setter names the login module calls onto the methods of
 * DaggerLoginComponent.BuilderImpl, and each setter returns this so the calls chain. Several
 * values go on under other setter names, for example shopId through setRequestCode and the country
 * code through setAccountHint. Three setters accept a value and drop it. Each setter only stores
 * into the inner builder, so the calls may come in any order, and only build creates the
 * component, after adding a LoginStartup tracker, a new EventHelper and a false setFlagOne that no
 * caller can set.
 */
package com.torlanix.module.login.di;

import android.content.Context;

import com.common.core.tracking.Tracker;
import com.torlanix.AppInfoProvider;
import com.torlanix.memberzone.v2.MemberZoneRepository;
import com.torlanix.module.base.contract.FragmentFilter;
import com.torlanix.module.base.contract.Navigator;
import com.torlanix.module.base.helper.EventHelper;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.facebook.FacebookHelper;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.login.LoginStateManager;
import com.torlanix.sidebar.member.MemberPrefs;

/**
 * The builder that {@link DaggerLoginComponent#builder()} gives the login module: it takes the
 * application's parts under the module's names and hands them to the component's own builder.
 */
public final class LoginComponentBuilder {

    /** Starts the Facebook SDK before the login screen makes its views. */
    static final class LoginStartup implements Tracker {
        @Override
        public void initialize() {
            FacebookHelper.init();
        }
    }

    /**
     * Created once per LoginComponentBuilder; every setter writes into it and build finishes it.
     */
    private final DaggerLoginComponent.BuilderImpl builder = new DaggerLoginComponent.BuilderImpl((byte) 0);

    /** The login screens show their own progress mask, so the app's loading helper is not kept. */
    public LoginComponentBuilder loadingHelper(LoadingHelper loadingHelper) {
        // Ignores the argument and returns this, so chained calls keep working and a null helper
        // changes nothing.
        return this;
    }

    /** The login requests read the version from AppConfig, so it is not kept. */
    public LoginComponentBuilder appVersion(String appVersion) {
        return this;
    }

    /** Saves the VIP member data a login returns. */
    public LoginComponentBuilder memberPrefs(MemberPrefs memberPrefs) {
        builder.setSessionProvider(memberPrefs);
        return this;
    }

    public LoginComponentBuilder appInfoProvider(AppInfoProvider appInfoProvider) {
        builder.setFacade(appInfoProvider);
        return this;
    }

    public LoginComponentBuilder navigator(Navigator navigator) {
        builder.setNavigator(navigator);
        return this;
    }

    /**
     * The member zone's cached data. LoginStateManager clears it itself on logout and the login
     * screens fetch through TorlaNixApiClient, so it is not kept.
     */
    public LoginComponentBuilder repository(MemberZoneRepository repository) {
        return this;
    }

    public LoginComponentBuilder logoResId(int logoResId) {
        builder.setTitleRes(logoResId);
        return this;
    }

    /** Whether the login screen starts with the tabs (phone login and shop account login). */
    public LoginComponentBuilder loginTabEnabled(boolean loginTabEnabled) {
        builder.setFlagTwo(loginTabEnabled);
        return this;
    }

    public LoginComponentBuilder fragmentFilter(FragmentFilter filter) {
        builder.setFragmentFilter(filter);
        return this;
    }

    public LoginComponentBuilder shopId(int shopId) {
        builder.setRequestCode(shopId);
        return this;
    }

    /** The country code a phone number has when the member picks none. */
    public LoginComponentBuilder countryCode(String countryCode) {
        builder.setAccountHint(countryCode);
        return this;
    }

    public LoginComponentBuilder context(Context context) {
        builder.setContext(context);
        return this;
    }

    public LoginComponentBuilder facebookManager(FacebookManager facebookManager) {
        builder.setFacebookManager(facebookManager);
        return this;
    }

    public LoginComponentBuilder loginStateManager(LoginStateManager loginStateManager) {
        builder.setModuleConfig(loginStateManager);
        return this;
    }

    /** Adds the parts the module does not pass (start-up, event helper, no registration mode). */
    public LoginComponent build() {
        // These three are set last and have no public setter, so every built component gets a
        // fresh LoginStartup, a fresh EventHelper and false whatever else was passed.
        builder.setTracker(new LoginStartup());
        builder.setMetaProvider(new EventHelper());
        builder.setFlagOne(false);
        return builder.build();
    }
}
