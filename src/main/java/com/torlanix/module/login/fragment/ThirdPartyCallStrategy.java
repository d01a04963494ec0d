/*
 * Builds the request that confirms a phone-call verification for a member of the shop's outside
 * account. It uses the shop id and token given at construction and the dial code from the shared
 * SessionHelper session. A null or empty country code falls back to the default given at
 * construction.
 */
package com.torlanix.module.login.fragment;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Asks whether a member of the shop's outside account has verified the phone by calling; that logs the member in.
 */
public final class ThirdPartyCallStrategy implements CallStrategy {

    private final int shopId;
    private final String defaultCountryCode;
    private final String token;

    public ThirdPartyCallStrategy(int shopId, String defaultCountryCode, String token) {
        this.shopId = shopId;
        this.defaultCountryCode = defaultCountryCode;
        this.token = token;
    }

    @Override
    public Flowable<LoginReturnCode> request(String countryCode, int countryProfileId, String cellPhone, String code) {
        // The dial code is read each time a request is built, so it follows the session's latest
        // value; a cleared session passes null.
        SessionHelper.Session session = SessionHelper.getInstance().session;
        return TorlaNixApiClient.confirmThirdpartyMemberPhoneDialVerify(
                countryCode == null || countryCode.isEmpty() ? defaultCountryCode : countryCode,
                countryProfileId, cellPhone, shopId, token, session.dialCode, SOURCE, DEVICE);
    }
}
