/*
 * Holds one shared Session, made on first use, that the login steps fill and read as the flow
 * moves on; LoginFinisher.save clears it after a login.
 */
package com.torlanix.module.login.helper;

/**
 * The login session in progress: the phone number being verified and the session token the
 * shop's server gave for it. Logging out clears it.
 */
public final class SessionHelper {

    /** The values one login or registration flow carries from step to step. */
    public static final class Session {
        public String authSessionToken;
        public String countryCode;
        public int countryProfileId;
        public String cellPhone;
        /** The number the member calls to verify the phone, as the server reported it. */
        public String dialCode;

        /**
         * Resets every field, so later steps see nulls and a profile id of 0 until a new flow
         * fills them.
         */
        public void clear() {
            authSessionToken = null;
            countryCode = null;
            countryProfileId = 0;
            cellPhone = null;
            dialCode = null;
        }
    }

    private static SessionHelper instance;

    /**
     * The field is final, so steps keep the same object and only its fields change.
     */
    public final Session session = new Session();

    /**
     * Made on the first call without synchronisation.
     */
    public static SessionHelper getInstance() {
        if (instance == null) {
            instance = new SessionHelper();
        }
        return instance;
    }
}
