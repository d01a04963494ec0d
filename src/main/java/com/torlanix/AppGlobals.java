/*
 * Holds process-wide handles set up once from the Application. The constructor publishes itself
 * and the application through several static aliases and casts the application to ModuleProvider,
 * so every static getter depends on the constructor having run first. Instance methods create and
 * cache the deep link resolver and the shop introduction parsed from stored JSON. initCms loads a
 * CMS fragment factory by reflection and then initialises CMS configuration and colours.
 */
package com.torlanix;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.modular.api.DeepLinkHandler;
import com.modular.api.ModuleProvider;
import com.modular.api.login.FeatureChecker;
import com.torlanix.cms.FragmentFactory;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.deeplink2.DeepLinkResolver;
import com.torlanix.module.base.config.CmsConfig;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.config.AppConfig;
import com.torlanix.shopapp.ShopAppPreferences;

import org.altbeacon.beacon.BeaconManager;

public final class AppGlobals {

    /**
     * All three names hold the same Application and stay null until the constructor runs, so a
     * static getter called earlier throws NullPointerException.
     */
    public static Application application, appContext, context;
    public static AppGlobals instance, INSTANCE, app;

    public FragmentFactory cmsContext;

    public ShopIntroduceEntity shopIntroduce;

    private DeepLinkHandler notifyHandler = null;

    /**
     * Set by a cast in the constructor, so the Application passed in must implement ModuleProvider
     * or construction fails with ClassCastException.
     */
    static ModuleProvider appComponents;

    public AppGlobals(Application application) {
        instance = INSTANCE = app = this;
        AppGlobals.application = appContext = context = application;

        AppGlobals.appComponents = (ModuleProvider) application;
    }

    public static Context getContext() {
        return application;
    }

    public static Resources getResources() {
        return application.getResources();
    }

    public static BeaconManager getBeaconManager() {
        return BeaconManager.getInstanceForApplication(application);
    }

    public final DeepLinkHandler getNotifyHandler() {
        // Created on the first call and reused for the life of this instance.
        if (notifyHandler == null) {
            notifyHandler = new DeepLinkResolver();
        }

        return notifyHandler;
    }

    public static FeatureChecker getLoginComponent() {
        return appComponents.getLoginModule().getFeatureChecker();
    }

    public final ShopIntroduceEntity loadShopIntroduce() {

        // Once parsed, the cached entity is returned without reading preferences again, so later
        // changes to the stored JSON are not seen.
        if (shopIntroduce != null)
            return shopIntroduce;

        ShopAppPreferences helper = new ShopAppPreferences(application);

        String introduceJson = helper.preferences.getString("com.torlanix.shopapp.shopintroduction.intro.key", "");
        // With nothing stored the empty default is parsed, and Gson returns null for empty input,
        // so shopIntroduce stays null and the next call reads preferences again.
        shopIntroduce = ApiUrls.gson.fromJson(introduceJson, ShopIntroduceEntity.class);

        return shopIntroduce;
    }

    public final void initCms() {
        try {
            // If the class is absent or cannot be instantiated, cmsContext stays null, but the CMS
            // config and colour setup below still run.
            Class<?> clazz = Class.forName("com.torlanix.cms.CmsContext");
            cmsContext = (FragmentFactory) clazz.newInstance();
        } catch (Exception ignored) {
            // keep default values
        }

        CmsConfig.init(application, AppConfig.getInstance().isDebugLogEnabled(), AppConfig.getInstance()
                .isCrashReportDisabled());

        CmsColorManager.init(application);
    }
}
