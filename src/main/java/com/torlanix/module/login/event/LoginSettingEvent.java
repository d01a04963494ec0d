package com.torlanix.module.login.event;

/**
 * Posted once the login settings asked for with LoginViewCallback.requestLoginSetting are ready.
 */
public class LoginSettingEvent {
}
