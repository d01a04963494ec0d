/*
 * Immutable holder of one Bundle.
 */
package com.torlanix.event;

import android.os.Bundle;

/**
 * Posted (sticky) after a login with the arguments of the page that asked for it, so that page
 * gets them even if it subscribes later.
 */
public final class LoginStickyEvent {

    /**
     * The reference is final, but anyone holding the Bundle can still change its contents.
     */
    public final Bundle arguments;

    public LoginStickyEvent(Bundle arguments) {
        this.arguments = arguments;
    }
}
