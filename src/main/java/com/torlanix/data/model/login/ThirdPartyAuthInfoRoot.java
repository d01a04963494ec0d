/*
 * Holds only a return code and a message, with no data field.
 */
package com.torlanix.data.model.login;

/**
 * Response of the shop's third-party login settings.
 */
public class ThirdPartyAuthInfoRoot {
    public String ReturnCode;
    public String Message;
}
