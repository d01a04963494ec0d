package com.torlanix.module.login.event;

/**
 * Posted when the phone number has been verified (by the SMS checksum or by the call), so the
 * checksum screen can move on to the next step.
 */
public class LoginEvent extends ChecksumEvent {
}
