/*
 * Registers and unregisters checksum screens on the default EventBus, and keeps the outside
 * sign-in access token between steps.
 */
package com.torlanix.module.login.manager;

import com.torlanix.module.login.listener.ChecksumEventListener;

import de.greenrobot.event.EventBus;

/**
 * The phone verification of the login flow: the screens waiting for checksum events and the
 * access token that the shop's own sign-in page handed over.
 */
public final class PhoneManager {

    private static PhoneManager instance;

    /** Token from the shop's outside sign-in page; null until one arrives. */
    public String accessToken;

    public static PhoneManager getInstance() {
        if (instance == null) {
            instance = new PhoneManager();
        }
        return instance;
    }

    /** Starts delivering checksum events to the listener (its onEventMainThread methods). */
    public void register(ChecksumEventListener<?> listener) {
        // The check stops a second register call from failing, since EventBus rejects a subscriber
        // that is already registered.
        if (!EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().register(listener);
        }
    }

    public void unregister(ChecksumEventListener<?> listener) {
        EventBus.getDefault().unregister(listener);
    }
}
