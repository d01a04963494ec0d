package com.torlanix.module.login.presenter;

/**
 * The requests of the phone checksum step.
 */
public interface ChecksumPresenter {

    /** Sends the checksum text message (again). */
    void sendChecksum(String countryCode, int countryProfileId, String cellPhone, String verifyType);

    /** Asks whether the member has verified the number by calling. */
    void checkCallVerify(String countryCode, int countryProfileId, String cellPhone, String verifyType);

    /** Checks the checksum the member typed. */
    void verifyChecksum(String countryCode, int countryProfileId, String cellPhone, String checksum, String verifyType);
}
