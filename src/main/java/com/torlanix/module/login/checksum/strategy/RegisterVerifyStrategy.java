/*
 * Sends a new member's typed checksum through confirmTorlaNixMemberVerifyCode with the shop id and
 * the shared session's auth token; no SOURCE, DEVICE or app version goes along.
 */
package com.torlanix.module.login.checksum.strategy;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Checks the checksum of a new member's phone number.
 */
public final class RegisterVerifyStrategy implements CallStrategy {

    private final int shopId;

    public RegisterVerifyStrategy(int shopId) {
        this.shopId = shopId;
    }

    @Override
    public Flowable<LoginReturnCode> request(String countryCode, int countryProfileId, String cellPhone, String code) {
        SessionHelper.Session session = SessionHelper.getInstance().session;
        // Unlike FacebookVerifyStrategy there is no fallback for a null or empty countryCode; it
        // reaches the API unchanged.
        return TorlaNixApiClient.confirmTorlaNixMemberVerifyCode(countryCode, countryProfileId, cellPhone,
                shopId, session.authSessionToken, code);
    }
}
