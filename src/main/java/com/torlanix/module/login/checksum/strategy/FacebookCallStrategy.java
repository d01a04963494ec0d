/*
 * Asks confirmFacebookMemberPhoneDialVerify whether a Facebook member's call verification has gone
 * through, reading the auth session token and dial code from the shared SessionHelper session each
 * time request runs.
 */
package com.torlanix.module.login.checksum.strategy;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Asks whether a Facebook member has verified the phone number by calling; that logs the member in.
 */
public final class FacebookCallStrategy implements CallStrategy {

    private final int shopId;
    private final String defaultCountryCode;

    public FacebookCallStrategy(int shopId, String defaultCountryCode) {
        this.shopId = shopId;
        this.defaultCountryCode = defaultCountryCode;
    }

    @Override
    public Flowable<LoginReturnCode> request(String countryCode, int countryProfileId, String cellPhone, String code) {
        SessionHelper.Session session = SessionHelper.getInstance().session;
        // A null or empty countryCode falls back to the default given to the constructor; for
        // example null is sent as defaultCountryCode, while any non-empty code is sent as given.
        return TorlaNixApiClient.confirmFacebookMemberPhoneDialVerify(
                countryCode == null || countryCode.isEmpty() ? defaultCountryCode : countryCode,
                countryProfileId, cellPhone, shopId, session.authSessionToken, session.dialCode, SOURCE, DEVICE);
    }
}
