/*
 * Application subclass that wires the whole app at process start and serves as the ModuleProvider
 * and ComponentProvider. attachBaseContext creates the AppComponents holder and wraps the base
 * context. onCreate then fills that holder in a fixed order: globals, config, reflectively loaded
 * feature modules, crash reporting and debug tools, the event bus, formatting helpers, the data
 * config, HTTP clients and their interceptors, the Retrofit services passed to TorlaNixApiClient,
 * the starter, and lifecycle callbacks. A module getter returns null when that module's class is
 * not found.
 */
package com.torlanix;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.webkit.CookieSyncManager;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.modular.api.ComponentProvider;
import com.modular.api.DeepLinkHandler;
import com.modular.api.ModuleProvider;
import com.modular.api.components.Components;
import com.modular.api.coupon.CouponModule;
import com.modular.api.hotsale.HotSaleModule;
import com.modular.api.info.InfoModule;
import com.modular.api.login.LoginModule;
import com.modular.api.promotion.PromotionModule;
import com.modular.api.shoppingcart.ShoppingCartModule;
import com.modular.impl.app.AppComponents;
import com.torlanix.analytics.AdvertisingIdManager;
import com.torlanix.analytics.AnalyticsBridge;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.Builder;
import com.torlanix.data.DataLogger;
import com.torlanix.data.aes.AesCipher;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;
import com.torlanix.theme.ThemeStylerAdapter;
import com.torlanix.home.HomeTemplateStore;
import com.torlanix.module.base.ImagePlaceholder;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.core.drawable.DrawableHelper;
import com.torlanix.module.base.network.HttpClientFactory;
import com.torlanix.module.base.util.VersionUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.facebook.FacebookApiService;
import com.torlanix.pricing.PriceFormatConfig;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.retrofit.EmptyApi2Service;
import com.torlanix.retrofit.EmptyTrackService;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.retrofit.RetrofitServiceFactory;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;
import de.greenrobot.event.EventBusException;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class NyApp extends Application implements ModuleProvider, ComponentProvider {

    private static final String TAG = NyApp.class.getSimpleName();

    /**
     * Filled by the reflective init methods below. Each one stays null when its class cannot be
     * loaded.
     */
    private ShoppingCartModule shoppingCartModule;
    private CouponModule couponModule;
    private HotSaleModule hotSaleModule;
    private InfoModule infoModule;
    private LoginModule loginModule;
    private PromotionModule promotionModule;

    private AppComponents components;


    @Override
    protected void attachBaseContext(Context base) {
        // Created before super.attachBaseContext so the holder exists before onCreate writes into
        // it.
        components = new AppComponents();
        super.attachBaseContext(AppComponents.wrapContext(base));
        // MultiDex.install must follow super.attachBaseContext, because it needs the attached
        // context to load the secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before AppGlobals is built from components.application, so the holder and the
        // globals point at the same Application.
        components.moduleProvider = this;
        components.application = this;

        final Application application = components.application;
        // Must come before anything that calls AppGlobals.getContext, such as AppPreferences
        // below. Its constructor casts this to ModuleProvider, which this class implements.
        components.appGlobals = new AppGlobals(application);

        // Must run before every AppConfig.getInstance call below, including those made inside the
        // module inits.
        AppConfig.init(application);

        // Each init swallows all exceptions, so a missing module class leaves its field null and
        // start-up carries on.
        initLoginModule();
        initCouponModule();
        initPromotionModule();
        initShoppingCartModule();
        initInfoModule();
        initHotSaleModule();

        AdvertisingIdManager.initialize(new AdvertisingIdManager.AdvertisingIdStore(application));
        final Crashlytics crashlytics = new Crashlytics.Builder().disabled(false).build();
        // Crash reporting is registered early, before the rest of the wiring below runs.
        Fabric.with(application, crashlytics);

        // The same flag adds StethoInterceptor to the network interceptors further down, so keep
        // the two in step.
        if (AppConfig.getInstance().isGoogleAnalyticsEnabled()) {
            Stetho.initializeWithDefaults(application);
        }

        try {
            EventBusBuilder eventBusBuilder = EventBus.builder();
            // Events posted with no subscriber are dropped without a NoSubscriberEvent being
            // posted.
            eventBusBuilder.sendNoSubscriberEvent(false);
            // Throws EventBusException if EventBus.getDefault was already created, and the catch
            // absorbs that.
            eventBusBuilder.installDefaultEventBus();

        } catch (EventBusException ignore) {
            // the default instance is already installed
        }

        AnalyticsTracker.getInstance().bridge = new AnalyticsBridge();
        DrawableHelper.getInstance().provider = new ThemeStylerAdapter();

        if (!VersionUtil.isLollipopOrLater()) {
            // Before Lollipop, CookieSyncManager must be created before the web cookie manager is
            // used, and later versions sync cookies by themselves.
            CookieSyncManager.createInstance(application);
        }

        // The currency symbol and format are read once here into the global PriceFormatHelper.
        PriceFormatConfig priceConfig = new PriceFormatConfig(AppConfig.getInstance().getCurrencySymbol(), AppConfig
                .getInstance().getCurrencyFormat());

        PriceFormatHelper.instance = new PriceFormatHelper(priceConfig);

        final AppPreferences preferences = new AppPreferences();
        // getMemberCardId returns -1 when no card is stored, so only a member gets a user
        // identifier. The boxed Long is unboxed for the comparison.
        if (preferences.getMemberCardId() != -1) {
            Crashlytics.setUserIdentifier("MemberCardId:" + preferences.getMemberCardId());
        }

        // Keys attached to later crash reports that show which shop id and hosts this build talks
        // to.
        Crashlytics.getInstance().core.setInt("NyConfig.SHOP_ID", AppConfig.getInstance().getShopId());
        Crashlytics.getInstance().core.setString("NyConfig.API_SERVER_HOST_NAME", AppConfig.getInstance().getWebApiHost());
        Crashlytics.getInstance().core.setString("NyConfig.API2_SERVER_HOST_NAME", AppConfig.getInstance().getApi2Host());
        Crashlytics.getInstance().core.setString("NyConfig.CDN_SERVER_HOST_NAME", AppConfig.getInstance().getApiHost());
        Crashlytics.getInstance().core.setString("NyConfig.WEB_SERVER_HOST_NAME", AppConfig.getInstance().getWebDomain());

        // Lets other code reach the application context through this holder's provider.
        AppContextHolder.getInstance().provider = new AppComponents.ContextProvider(components);

        // Gathers the shop id, hosts, cipher, logger and flags from AppConfig into the data config
        // that every service and client below is built from.
        Builder configBuilder = new Builder(AppConfig.getInstance().getShopId())
                .webApiServer(AppConfig.getInstance().getWebApiHost())
                .appDomainServer(AppConfig.getInstance().getAppServiceHost())
                .api2Server(AppConfig.getInstance().getApi2Host())
                .cdnServer(AppConfig.getInstance().getApiHost())
                .ecouponServer(AppConfig.getInstance().getEcouponHost())
                .websiteDomain(AppConfig.getInstance().getWebDomain())
                .trackDomain(AppConfig.getInstance().getTrackHost())
                .aesCipher(new AesCipher(AppConfig.getInstance().getRawKeyBytes(), AppConfig.getInstance()
                        .getPrefixBytes(), AppConfig.getInstance().getSaltBytes())).logger(new DataLogger(3))
                .appVer(AppConfig.getInstance().getAppVersion())
                .enableDataDroidLog(AppConfig.getInstance().isAppsFlyerDisabled())
                .enableSSL(!AppConfig.getInstance().isUpdateCheckEnabled())
                .isOverrideHostNameVerify(AppConfig.getInstance().isQrCodeEnabled())
                .locationMemberModule(AppConfig.getInstance().hasLocationMember())
                .isDebug(AppConfig.getInstance().isTestMode())
                .cmsServerHostName(AppConfig.getInstance().getMainApiHost());

        components.dataConfig = configBuilder.build();
        // ApiUrls receives the config right after it is built, before the home template is parsed
        // and before any client or service is created.
        ApiUrls.setConfig(components.dataConfig);

        ImagePlaceholder.init(application, R.drawable.bg_default);

        // Gson returns null for null or empty JSON, and in that case the store holds a null
        // template.
        ShopHomeTemplate ht = ApiUrls.gson.fromJson(components.getHomeTemplateJson(), ShopHomeTemplate.class);
        HomeTemplateStore.getInstance().template = ht;

        final List<Interceptor> applicationInterceptors = new ArrayList<>();
        final List<Interceptor> networkInterceptors = new ArrayList<>();

        // Application interceptors run in list order once per call, so the header, cookie and
        // session steps act before the logger sees the request.
        applicationInterceptors.add(new AppComponents.HeaderInterceptor(components));
        applicationInterceptors.add(new AppComponents.CookieInterceptor(components));
        applicationInterceptors.add(new AppComponents.SessionInterceptor(components));

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new AppComponents.HttpLogger(components));
        // BODY level logs full request and response bodies through the component logger.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        applicationInterceptors.add(interceptor);

        if (AppConfig.getInstance().isGoogleAnalyticsEnabled()) {
            // Network interceptors see each request as actually sent, after redirects and retries.
            networkInterceptors.add(new StethoInterceptor());
        }
        components.httpClient = HttpClientFactory.create(components.dataConfig, applicationInterceptors, networkInterceptors);
        // When push is off, or LBS is off for Api2 below, an empty service stands in so
        // TorlaNixApiClient always receives a non-null instance.
        TrackService trackService = AppConfig.getInstance().pushEnabled ? RetrofitServiceFactory
                .createTrackService(components.dataConfig, components.httpClient) : new EmptyTrackService();

        WebApiService webApiService = RetrofitServiceFactory
                .createWebApiService(components.dataConfig, components.httpClient);

        // The dynamic, CDN and Facebook services are built from the client alone, with no data
        // config.
        DynamicApiService dynamicApiService = RetrofitServiceFactory.createDynamicApiService(components.httpClient);

        Api2Service api2Service = AppConfig.getInstance().hasLbs() ? RetrofitServiceFactory
                .createApi2Service(components.dataConfig, components.httpClient) : new EmptyApi2Service();

        ECouponService eCouponService = RetrofitServiceFactory
                .createECouponService(components.dataConfig, components.httpClient);

        CdnService cdnService = RetrofitServiceFactory.createCdnService(components.httpClient);

        FacebookApiService facebookApiService = RetrofitServiceFactory.createFacebookApiService(components.httpClient);

        CmsService cmsService = RetrofitServiceFactory.createCmsService(components.dataConfig, components.httpClient);

        // the login client shares the interceptors and adds one more network interceptor
        final List<Interceptor> loginNetworkInterceptors = new ArrayList<>(networkInterceptors);
        loginNetworkInterceptors.add(new AppComponents.LoginCookieInterceptor(components));
        components.loginHttpClient = HttpClientFactory.create(components.dataConfig, applicationInterceptors,
                loginNetworkInterceptors);

        // Only the login service runs on loginHttpClient, and every other service shares
        // httpClient.
        TorlaNixApiClient.init(webApiService, api2Service, eCouponService, trackService, cdnService,
                RetrofitServiceFactory.createLoginApiService(components.dataConfig, components.loginHttpClient),
                cmsService, dynamicApiService);

        FacebookManager.getInstance().setApiService(facebookApiService);

        // Started only after TorlaNixApiClient and FacebookManager are set up.
        components.getStarter().start();

        ShoppingAnalytics.initialize(application);

        // The tracker is kept on components as well as registered, while the second callback
        // object is registered without a stored reference.
        components.activityCallbacks = new AppComponents.ActivityTracker(components);
        application.registerActivityLifecycleCallbacks(components.activityCallbacks);
        // Callbacks run in registration order, so the tracker sees each activity event before
        // these lifecycle callbacks do.
        application.registerActivityLifecycleCallbacks(new AppComponents.AppLifecycleCallbacks(components));
        // Runs last, once the data config, clients and starter are in place.
        components.appGlobals.initCms();
    }

    private void initInfoModule() {
        try {
            Class<?> cls = Class.forName("com.torlanix.module.infomodule.InfoModuleEntry");

            // The field is assigned before initComponent, so if that call throws, the instance
            // stays set anyway.
            infoModule = (InfoModule) cls.newInstance();
            infoModule.initComponent();

        } catch (Exception exception) {
        }
    }

    private void initShoppingCartModule() {
        try {
            Class<?> cls = Class.forName("com.torlanix.module.shoppingcart.ShoppingCartModule");

            shoppingCartModule = (ShoppingCartModule) cls.newInstance();
            shoppingCartModule.init();

        } catch (Exception exception) {
        }
    }

    private void initPromotionModule() {
        try {
            Class<?> cls = Class.forName("com.torlanix.module.promotion.PromotionModule");

            promotionModule = (PromotionModule) cls.newInstance();
            promotionModule.init();

        } catch (Exception exception) {
        }
    }

    private void initCouponModule() {
        try {
            Class<?> cls = Class.forName("com.torlanix.module.coupon.CouponModule");

            couponModule = (CouponModule) cls.newInstance();
            couponModule.initialize(this);

        } catch (Exception exception) {
        }
    }

    private void initLoginModule() {
        try {
            Class<?> cls = Class.forName("com.torlanix.module.login.LoginModule");

            loginModule = (LoginModule) cls.newInstance();
            loginModule.initialize(this);

        } catch (Exception exception) {
        }
    }

    private void initHotSaleModule() {
        try {
            Class<?> cls = Class.forName("com.torlanix.module.hotsale.HotSaleRankingPageInfo");

            // The instance is created but no init method is called on it, unlike the other
            // modules.
            hotSaleModule = (HotSaleModule) cls.newInstance();

        } catch (Exception exception) {
        }
    }

    @Override
    public final ShoppingCartModule getShoppingCartModule() {
        return shoppingCartModule;
    }

    @Override
    public final CouponModule getCouponModule() {
        return couponModule;
    }

    @Override
    public final HotSaleModule getHotSaleModule() {
        return hotSaleModule;
    }

    @Override
    public final InfoModule getInfoModule() {
        return infoModule;
    }

    @Override
    public final LoginModule getLoginModule() {
        return loginModule;
    }

    @Override
    public final PromotionModule getPromotionModule() {
        return promotionModule;
    }

    @Override
    public final Components getComponents() {
        return components;
    }

    /**
     * Delegates to AppGlobals, which creates the resolver on first call and then reuses it.
     */
    @Override
    public final DeepLinkHandler getNotifyDispatcher() {
        return components.appGlobals.getNotifyHandler();
    }

}
