package com.torlanix.module.login.event;

/**
 * Base of the events of the phone checksum step, posted on the default EventBus to the
 * registered checksum listeners.
 */
public class ChecksumEvent {
}
