/*
 * Collects the data layer's settings through chained setters, then hands itself to ShopConfig,
 * whose constructor copies each field once. Only the shop id is required, and it is fixed at
 * construction. Every other field keeps its Java default (null or false) unless its setter is
 * called, and build() checks nothing, so a host that was never set reaches ShopConfig as null.
 * Calling a setter twice keeps the last value. build() may be called more than once, and each call
 * makes a separate config; the cipher and logger objects are shared by reference between them.
 */
package com.torlanix.data;

import com.torlanix.data.aes.AesCipher;

/**
 * Builds the data layer's {@link ShopConfig}: each setter stores one value and returns this.
 */
public class Builder {

    /**
     * Fields are package-private so that ShopConfig, in the same package, can read them directly
     * without getters; renaming one means changing the ShopConfig constructor too.
     */
    final int shopId;
    String webApiServer;
    String appDomainServer;
    String api2Server;
    String cdnServer;
    String ecouponServer;
    String websiteDomain;
    String trackDomain;
    String cmsServerHostName;
    AesCipher aesCipher;
    DataLogger logger;
    String appVer;
    boolean enableDataDroidLog;
    boolean enableSSL;
    boolean overrideHostNameVerify;
    boolean locationMemberModule;
    boolean debug;

    public Builder(int shopId) {
        this.shopId = shopId;
    }

    public Builder webApiServer(String host) { webApiServer = host; return this; }

    public Builder appDomainServer(String host) { appDomainServer = host; return this; }

    public Builder api2Server(String host) { api2Server = host; return this; }

    public Builder cdnServer(String host) { cdnServer = host; return this; }

    public Builder ecouponServer(String host) { ecouponServer = host; return this; }

    public Builder websiteDomain(String host) { websiteDomain = host; return this; }

    public Builder trackDomain(String host) { trackDomain = host; return this; }

    public Builder cmsServerHostName(String host) { cmsServerHostName = host; return this; }

    public Builder aesCipher(AesCipher cipher) { aesCipher = cipher; return this; }

    public Builder logger(DataLogger dataLogger) { logger = dataLogger; return this; }

    public Builder appVer(String version) { appVer = version; return this; }

    public Builder enableDataDroidLog(boolean enable) { enableDataDroidLog = enable; return this; }

    public Builder enableSSL(boolean enable) { enableSSL = enable; return this; }

    public Builder isOverrideHostNameVerify(boolean override) { overrideHostNameVerify = override; return this; }

    public Builder locationMemberModule(boolean enable) { locationMemberModule = enable; return this; }

    public Builder isDebug(boolean isDebug) { debug = isDebug; return this; }

    public ShopConfig build() {
        return new ShopConfig(this);
    }
}
