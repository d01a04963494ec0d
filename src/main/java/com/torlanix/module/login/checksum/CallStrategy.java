/*
 * Defines the single request each phone checksum strategy makes, answered by the server's
 * LoginReturnCode as a Flowable, plus the SOURCE and DEVICE strings that some login requests pass
 * along.
 */
package com.torlanix.module.login.checksum;

import com.torlanix.data.model.login.LoginReturnCode;

import io.reactivex.Flowable;

/**
 * One request of the phone checksum step (send the checksum, check it, or check the verification
 * call) for one kind of login flow.
 */
public interface CallStrategy {

    /** The source and device values the login requests send. */
    String SOURCE = "App";
    String DEVICE = "Android";

    /**
     * @param code the checksum the member typed, or the verify type for requests without one
     */
    Flowable<LoginReturnCode> request(String countryCode, int countryProfileId, String cellPhone, String code);
}
