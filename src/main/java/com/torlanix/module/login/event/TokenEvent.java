package com.torlanix.module.login.event;

/**
 * Posted (sticky) when the shop's own sign-in web page has handed over an access token, which is
 * kept in PhoneManager.accessToken.
 */
public class TokenEvent {
}
