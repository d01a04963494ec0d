package com.torlanix.module.login.event;

/**
 * Posted when the Facebook sign-in has finished, so the login screen can log in to the shop with
 * the Facebook token.
 */
public class FacebookLoginStateEvent {
}
