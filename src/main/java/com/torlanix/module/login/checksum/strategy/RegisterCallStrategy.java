/*
 * Asks confirmTorlaNixMemberPhoneDialVerify whether a new member's call verification has gone
 * through, sending the shop id and the auth token of the shared login session.
 */
package com.torlanix.module.login.checksum.strategy;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Asks whether a new member has verified the phone number by calling.
 */
public final class RegisterCallStrategy implements CallStrategy {

    private final int shopId;

    public RegisterCallStrategy(int shopId) {
        this.shopId = shopId;
    }

    @Override
    public Flowable<LoginReturnCode> request(String countryCode, int countryProfileId, String cellPhone, String code) {
        SessionHelper.Session session = SessionHelper.getInstance().session;
        // No default country code applies here; a null or empty countryCode is sent as it is,
        // unlike in FacebookCallStrategy.
        return TorlaNixApiClient.confirmTorlaNixMemberPhoneDialVerify(countryCode, countryProfileId, cellPhone,
                shopId, session.authSessionToken);
    }
}
