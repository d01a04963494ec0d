/*
 * Asks resendVerifyCode to send a Facebook member's checksum again, with the shop id from
 * construction and the auth token read from the shared session on every call.
 */
package com.torlanix.module.login.checksum.strategy;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Sends the checksum to a Facebook member's phone number again; code is the verify type.
 */
public final class FacebookResendStrategy implements CallStrategy {

    private final int shopId;

    public FacebookResendStrategy(int shopId) {
        this.shopId = shopId;
    }

    @Override
    public Flowable<LoginReturnCode> request(String countryCode, int countryProfileId, String cellPhone, String code) {
        SessionHelper.Session session = SessionHelper.getInstance().session;
        // Unlike the Facebook verify and call strategies, no default fills a null or empty country
        // code here; it is passed on as given.
        return TorlaNixApiClient.resendVerifyCode(countryCode, countryProfileId, cellPhone, shopId,
                session.authSessionToken, code);
    }
}
