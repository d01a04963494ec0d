/*
 * Holds the Context, the PrefHelper and a fresh MemberState that the settings code shares. Login
 * status is not stored here; it is read from AppGlobals on each call.
 */
package com.torlanix.notifysettings;

import android.content.Context;

import com.torlanix.AppGlobals;

/**
 * Shared state of the settings screen: the context, the preference helper and what is known about
 * the member's referee.
 */
public final class SessionHolder {

    public final Context context;
    public final PrefHelper prefHelper;
    public final MemberState memberState = new MemberState();

    public SessionHolder(Context context, PrefHelper prefHelper) {
        this.context = context;
        this.prefHelper = prefHelper;
    }

    public static boolean isLoggedIn() {
        return AppGlobals.getLoginComponent().isLoggedIn();
    }

    /**
     * The member's referee as last reported by the server.
     */
    public static final class MemberState {

        /**
         * Package-private, so other classes of this package write it; false until they do.
         */
        boolean hasReferee;
        /**
         * Starts as an empty string rather than null, so getMessage returns a string before any
         * report arrives.
         */
        String message = "";

        public boolean hasReferee() {
            return hasReferee;
        }

        public String getMessage() {
            return message;
        }
    }
}
