/*
 * Same shape as the login response, but its nested data carries only the status and session token
 * of a third-party login.
 */
package com.torlanix.data.model.login;

/**
 * Response of the third-party member calls.
 */
public class LoginThirdPartyReturnCode {
    public String ReturnCode;
    public String Message;
    public ThirdPartyData Data;

    /**
     * The member's registration status and the session token of the third-party login.
     */
    public static class ThirdPartyData {
        public String Status;
        public String AuthSessionToken;
    }
}
