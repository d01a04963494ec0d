/*
 * Holds a login-type response: the return code, the message and a nested LoginData with the fields
 * the login flow reads.
 */
package com.torlanix.data.model.login;

/**
 * Response of the login and member calls.
 */
public class LoginReturnCode {
    public String ReturnCode;
    public String Message;
    public LoginData Data;

    /**
     * The member's registration status, the session token of a phone verification, the dial code and the auth cookie value.
     */
    public static class LoginData {
        public String Status;
        public String AuthSessionToken;
        /**
         * True when the response marks the SMS sending limit as reached; false unless set.
         */
        public boolean IsSmsOutOfLimit;
        public String PhoneDialNumber;
        public String AUTH;
    }
}
