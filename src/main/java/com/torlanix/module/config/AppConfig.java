/*
 * Holds the app's settings in one static instance that Gson fills by reflection from a JSON asset,
 * matching JSON keys to field names. Until init runs, instance is a plain new object, so every
 * getter returns the field defaults and activateFacebook does nothing. Static getters read
 * whatever instance is current at the call. Instance getters and the few setters act on the object
 * that getInstance returns; the setters change only memory, never the asset.
 */
package com.torlanix.module.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's settings: shop id, server hosts, enabled modules and feature switches. They are read
 * once by {@link #init(Context)} from the asset app_config.json (field names are its keys); a few
 * of them are changed later from the app profile.
 */
public final class AppConfig {

    private static final String CONFIG_ASSET = "app_config.json";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Gson skips static fields, so this is never read from the JSON; init replaces it as its last
     * step.
     */
    private static AppConfig instance = new AppConfig();

    /**
     * transient keeps Gson from filling it. Only init sets it, so it is null on the default
     * instance.
     */
    private transient Context context;

    /**
     * Stays 0 when the JSON has no shopId key.
     */
    private int shopId;
    /**
     * Gson builds the object with the implicit no-argument constructor, so these initial values
     * stay for keys missing from the JSON. An explicit JSON null replaces a string default with
     * null.
     */
    private String shopKey = "";
    private String shopType = "";
    private String appType = "";
    private String placeholderUrl = "";
    private String appVersion = "";

    private String apiHost = "";
    private String webApiHost = "";
    private String appServiceHost = "";
    private String api2Host = "";
    private String ecouponHost = "";
    private String trackHost = "";
    private String mainApiHost = "";
    private String webDomain = "";
    private String shopDomain = "";
    private String defaultDomain = "";
    private String customDomain = "";
    private String officialHost = "";
    private String officialUrl = "";
    private String officialUrlHost = "";
    private boolean officialUrlAvailable;
    private String appsFlyerUrl = "";
    private String facebookPageUrl = "";
    private String facebookUrl = "";
    /** Base URL of the Graph API that the fan page reads (with its version and a trailing slash). */
    private String facebookGraphUrl = "";
    /** Domain of Facebook's servers that the Facebook SDK asks (it puts "graph." or "m." before it). */
    private String facebookDomain = "facebook.com";
    private String articleListUrl = "";
    private String articleUrl = "";
    private String albumUrl = "";
    private String videoUrl = "";

    private String countryCode = "";
    private String currencyCode = "";
    private String currencySymbol = "";
    private String currencyFormat = "#,##0";
    private String defaultColor = "";
    private String defaultValue = "";
    /**
     * Kept as a name and turned into a ConditionType only when getLegacyConditionType is called.
     */
    private String legacyConditionType = "A";
    private String rawKey = "";
    private String prefix = "";
    private String salt = "";

    /**
     * Replaced by Gson's own map when the key is present. For a Map-typed field, Gson uses a map
     * that keeps the JSON key order.
     */
    private Map<String, String> moduleDisplayNames = new LinkedHashMap<>();
    private ArrayList<String> hiddenModuleNames = new ArrayList<>();

    private boolean hasECoupon;
    private boolean hasLbs;
    private boolean hasLocationMember;
    private boolean hasLocationWizard;
    private boolean hasMemberModule;
    private boolean hasRefereeModule;
    private boolean hasSmartWifiModule;
    private boolean hasArticleModule;
    private boolean hasAlbumModule;
    private boolean hasVideoModule;
    private boolean hasFacebookPage;
    private boolean fbFanpageWebview;
    private boolean hasAppsFlyer;
    private boolean appsFlyerDisabled;
    private boolean googleAnalyticsEnabled;
    private boolean facebookEnabled;
    private boolean fbLoginEnabled;
    private boolean loginTabEnabled;
    private boolean memberCardBarcodeEnabled;
    private boolean qrCodeEnabled;
    private boolean updateCheckEnabled;
    private boolean sslRequired;
    private boolean debugLogEnabled;
    private boolean releaseBuild;
    private boolean testMode;
    private boolean brandApp;

    /**
     * Public and not transient, so the JSON fills these fields and any code can change them at run
     * time.
     */
    public boolean autoLoginEnabled;
    public boolean cacheEnabled;
    public boolean crashReportDisabled;
    /** Same switch as {@link #crashReportDisabled}, read under this name by some screens. */
    public transient boolean isCrashReportDisabled;
    public boolean pushEnabled;
    public boolean webViewEnabled;

    /**
     * Reads the settings from the app's assets. Must run before anything reads the config; a
     * missing or broken file leaves the defaults.
     */
    public static void init(Context context) {
        AppConfig config = null;
        Reader reader = null;
        try {
            // Throws IOException when the asset is missing. The reader decodes the file as UTF-8
            // whatever the platform default is.
            reader = new InputStreamReader(context.getAssets().open(CONFIG_ASSET), UTF_8);
            // Gson returns null for an empty file and throws a RuntimeException for malformed
            // JSON; both cases end in the defaults below.
            config = new Gson().fromJson(reader, AppConfig.class);
        } catch (IOException | RuntimeException e) {
            config = null;
        } finally {
            // Closed in finally so the asset stream is released whether or not parsing worked.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
        if (config == null) {
            config = new AppConfig();
        }
        // The application context is kept where there is one, so the static instance does not hold
        // on to an activity.
        config.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Gson left this transient field false, so the parsed value is copied here. Later changes
        // to crashReportDisabled are not mirrored.
        config.isCrashReportDisabled = config.crashReportDisabled;
        try {
            // The installed versionName wins over any appVersion in the JSON. If the lookup fails
            // or gives an empty name, the JSON value or the empty default stays.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null && !TextUtils.isEmpty(info.versionName)) {
                config.appVersion = info.versionName;
            }
        } catch (Exception ignored) {
            // keep the configured version
        }
        // Published last, so the getters keep returning the previous instance until the new one is
        // fully set up.
        instance = config;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public static int getShopId() {
        // Reads the current instance on each call, so callers see init's values once it has run.
        return instance.shopId;
    }

    public static String getShopType() {
        return instance.shopType;
    }

    public static String getAppVersion() {
        return instance.appVersion;
    }

    public static String getAppServiceHost() {
        return instance.appServiceHost;
    }

    public static String getArticleUrl() {
        return instance.articleUrl;
    }

    public static String getAlbumUrl() {
        return instance.albumUrl;
    }

    public static String getVideoUrl() {
        return instance.videoUrl;
    }

    public static boolean isGoogleAnalyticsEnabled() {
        return instance.googleAnalyticsEnabled;
    }

    public static boolean isTestMode() {
        return instance.testMode;
    }

    public static boolean isBrandApp() {
        return instance.brandApp;
    }

    public String getShopKey() {
        return shopKey;
    }

    public String getAppType() {
        return appType;
    }

    public String getPlaceholderUrl() {
        return placeholderUrl;
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getWebApiHost() {
        return webApiHost;
    }

    public String getApi2Host() {
        return api2Host;
    }

    public String getEcouponHost() {
        return ecouponHost;
    }

    public String getTrackHost() {
        return trackHost;
    }

    public String getMainApiHost() {
        return mainApiHost;
    }

    public String getWebDomain() {
        return webDomain;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getDefaultDomain() {
        return defaultDomain;
    }

    public String getCustomDomain() {
        return customDomain;
    }

    /**
     * TextUtils.isEmpty is true for null and for empty text, so both count as having no custom
     * domain.
     */
    public boolean hasCustomDomain() {
        return !TextUtils.isEmpty(customDomain);
    }

    public String getOfficialHost() {
        return officialHost;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public void setOfficialUrl(String officialUrl) {
        // Null is stored as an empty string, so getOfficialUrl does not return null after this
        // setter.
        this.officialUrl = officialUrl == null ? "" : officialUrl;
    }

    public String getOfficialUrlHost() {
        return officialUrlHost;
    }

    public boolean isOfficialUrlAvailable() {
        return officialUrlAvailable;
    }

    public void setOfficialUrlAvailable(boolean officialUrlAvailable) {
        this.officialUrlAvailable = officialUrlAvailable;
    }

    public String getAppsFlyerUrl() {
        return appsFlyerUrl;
    }

    public String getFacebookPageUrl() {
        return facebookPageUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getFacebookGraphUrl() {
        return facebookGraphUrl;
    }

    public String getFacebookDomain() {
        return facebookDomain;
    }

    public String getArticleListUrl() {
        return articleListUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public ConditionType getLegacyConditionType() {
        // Converts the stored name on each call through ConditionType.valueOf, so the JSON value
        // must be a name that valueOf accepts.
        return ConditionType.valueOf(legacyConditionType);
    }

    public byte[] getRawKeyBytes() {
        // Encodes the configured text as UTF-8. getBytes gives a new array on each call, so a
        // caller changing it does not touch the stored string; the same holds for prefix and salt.
        return rawKey.getBytes(UTF_8);
    }

    public byte[] getPrefixBytes() {
        return prefix.getBytes(UTF_8);
    }

    public byte[] getSaltBytes() {
        return salt.getBytes(UTF_8);
    }

    /** Module keys (ModuleTitleHelper.ShopPage names) in tab order, each with its tab title. */
    public Map<String, String> getModuleDisplayNames() {
        // Returns the live map, so changes a caller makes alter the config for every reader.
        return moduleDisplayNames;
    }

    public ArrayList<String> getHiddenModuleNames() {
        // Returns the live list, so changes a caller makes alter the config for every reader.
        return hiddenModuleNames;
    }

    public boolean hasECoupon() {
        return hasECoupon;
    }

    public boolean hasLbs() {
        return hasLbs;
    }

    public boolean hasLocationMember() {
        return hasLocationMember;
    }

    public boolean hasLocationWizard() {
        return hasLocationWizard;
    }

    public boolean hasMemberModule() {
        return hasMemberModule;
    }

    public boolean hasRefereeModule() {
        return hasRefereeModule;
    }

    public boolean hasSmartWifiModule() {
        return hasSmartWifiModule;
    }

    public boolean hasArticleModule() {
        return hasArticleModule;
    }

    public boolean hasAlbumModule() {
        return hasAlbumModule;
    }

    public boolean hasVideoModule() {
        return hasVideoModule;
    }

    public boolean hasFacebookPage() {
        return hasFacebookPage;
    }

    public boolean isFbFanpageWebview() {
        return fbFanpageWebview;
    }

    public void setFbFanPageIsWebView(boolean fbFanpageWebview) {
        // Changes only this in-memory object. The asset is untouched, so the next init reads the
        // asset's value again.
        this.fbFanpageWebview = fbFanpageWebview;
    }

    public boolean hasAppsFlyer() {
        return hasAppsFlyer;
    }

    public boolean isAppsFlyerDisabled() {
        return appsFlyerDisabled;
    }

    public boolean isFbLoginEnabled() {
        return fbLoginEnabled;
    }

    public boolean isLoginTabEnabled() {
        return loginTabEnabled;
    }

    public boolean isMemberCardBarcodeEnabled() {
        return memberCardBarcodeEnabled;
    }

    public boolean isQrCodeEnabled() {
        return qrCodeEnabled;
    }

    public boolean isUpdateCheckEnabled() {
        return updateCheckEnabled;
    }

    public boolean isSslRequired() {
        return sslRequired;
    }

    public boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public boolean isCrashReportDisabled() {
        return crashReportDisabled;
    }

    public boolean isReleaseBuild() {
        return releaseBuild;
    }

    public boolean getAutoLoginEnabled() {
        return autoLoginEnabled;
    }

    /**
     * Reports an app activation to Facebook when the shop uses it and the Facebook SDK has been
     * initialised.
     */
    public void activateFacebook() {
        // All three must hold: the shop's switch from the JSON, a context (absent on the instance
        // used before init) and an initialised Facebook SDK.
        if (facebookEnabled && context != null && FacebookSdk.isInitialized()) {
            AppEventsLogger.activateApp(context);
        }
    }
}
