/*
 * Holds the values a Builder collected, copied in a package-private constructor, so only code in
 * this package, such as Builder.build(), can create one. Every field except subDomain is final, so
 * a config does not change after it is built. The cipher and logger are shared references, not
 * copies. Several fields are renamed on the way, for example cdnServer becomes apiHostName and
 * debug becomes testServer. Adding a setting therefore takes four matching edits: a Builder field,
 * its setter, a field here, and a line in this constructor.
 */
package com.torlanix.data;

import com.torlanix.data.aes.AesCipher;

/**
 * The data layer's settings (hosts, shop id, cipher, flags), made by {@link Builder#build()}.
 * ApiUrls and RetrofitServiceFactory read the fields; each field notes the builder setter that fills it.
 */
public final class ShopConfig {

    public final int shopId;
    /** Host of the web API (builder: webApiServer). */
    public final String webHost;
    /** Host of the app's domain service (builder: appDomainServer). */
    public final String appDomainHost;
    /** Host of the API 2 service (builder: api2Server). */
    public final String api2Host;
    /** Host of the CDN API (builder: cdnServer). */
    public final String apiHostName;
    /** Host of the e-coupon service (builder: ecouponServer). */
    public final String eCouponHost;
    /** Host of the web site pages (builder: websiteDomain). */
    public final String hostName;
    /** Host of the tracking service (builder: trackDomain). */
    public final String trackHost;
    /** Host of the CMS service (builder: cmsServerHostName). */
    public final String cmsHost;
    public final AesCipher aesCipher;
    public final DataLogger logger;
    public final String appVer;
    public final boolean enableDataDroidLog;
    public final boolean enableSSL;
    /** Builder: isOverrideHostNameVerify. */
    public final boolean overrideHostNameVerify;
    public final boolean locationMemberModule;
    /** True for a test server (builder: isDebug). */
    public final boolean testServer;
    /** No builder call sets it, so it stays false. */
    public boolean subDomain;

    /**
     * Reads the Builder's fields once, here. Later setter calls on the same Builder replace only
     * the Builder's own fields, so a config that is already built keeps the values it copied.
     */
    ShopConfig(Builder b) {
        shopId = b.shopId;
        webHost = b.webApiServer;
        appDomainHost = b.appDomainServer;
        api2Host = b.api2Server;
        apiHostName = b.cdnServer;
        eCouponHost = b.ecouponServer;
        hostName = b.websiteDomain;
        trackHost = b.trackDomain;
        cmsHost = b.cmsServerHostName;
        aesCipher = b.aesCipher;
        logger = b.logger;
        appVer = b.appVer;
        enableDataDroidLog = b.enableDataDroidLog;
        enableSSL = b.enableSSL;
        overrideHostNameVerify = b.overrideHostNameVerify;
        locationMemberModule = b.locationMemberModule;
        testServer = b.debug;
    }
}
