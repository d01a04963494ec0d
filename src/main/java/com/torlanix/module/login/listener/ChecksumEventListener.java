package com.torlanix.module.login.listener;

/**
 * Marks a screen that receives checksum events of type T. PhoneManager registers such screens on
 * the default EventBus, which calls their onEventMainThread methods.
 */
public interface ChecksumEventListener<T> {
}
