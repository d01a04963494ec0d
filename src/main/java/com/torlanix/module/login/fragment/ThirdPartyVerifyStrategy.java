/*
 * Builds the request that checks a typed checksum for a member of the shop's outside account. The
 * shop id, default country code and token are fixed at construction, and each request also carries
 * the app version from AppConfig.
 */
package com.torlanix.module.login.fragment;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Checks the checksum of a member of the shop's outside account; that logs the member in.
 */
public final class ThirdPartyVerifyStrategy implements CallStrategy {

    private final int shopId;
    private final String defaultCountryCode;
    private final String token;

    public ThirdPartyVerifyStrategy(int shopId, String defaultCountryCode, String token) {
        this.shopId = shopId;
        this.defaultCountryCode = defaultCountryCode;
        this.token = token;
    }

    @Override
    public Flowable<LoginReturnCode> request(String countryCode, int countryProfileId, String cellPhone, String code) {
        // A null or empty country code becomes the default, so "" with a default of X sends X;
        // unlike the call strategy, nothing is read from SessionHelper.
        return TorlaNixApiClient.confirmThirdpartyMemberVerifyCode(
                countryCode == null || countryCode.isEmpty() ? defaultCountryCode : countryCode,
                countryProfileId, cellPhone, shopId, token, code, SOURCE, DEVICE, AppConfig.getAppVersion());
    }
}
