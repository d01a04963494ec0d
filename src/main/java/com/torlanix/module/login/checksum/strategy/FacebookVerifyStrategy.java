/*
 * Sends a Facebook member's typed checksum through confirmFacebookMemberVerifyCode, together with
 * the shared session's auth token, the SOURCE and DEVICE values and the app version from
 * AppConfig.
 */
package com.torlanix.module.login.checksum.strategy;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Checks the checksum of a Facebook member's phone number; that logs the member in.
 */
public final class FacebookVerifyStrategy implements CallStrategy {

    private final int shopId;
    private final String defaultCountryCode;

    public FacebookVerifyStrategy(int shopId, String defaultCountryCode) {
        this.shopId = shopId;
        this.defaultCountryCode = defaultCountryCode;
    }

    @Override
    public Flowable<LoginReturnCode> request(String countryCode, int countryProfileId, String cellPhone, String code) {
        SessionHelper.Session session = SessionHelper.getInstance().session;
        // A null or empty countryCode is replaced by the constructor's default; the session is
        // read on each call, so a token stored after this strategy was built is still the one
        // sent.
        return TorlaNixApiClient.confirmFacebookMemberVerifyCode(
                countryCode == null || countryCode.isEmpty() ? defaultCountryCode : countryCode,
                countryProfileId, cellPhone, shopId, session.authSessionToken, code, SOURCE, DEVICE,
                AppConfig.getAppVersion());
    }
}
