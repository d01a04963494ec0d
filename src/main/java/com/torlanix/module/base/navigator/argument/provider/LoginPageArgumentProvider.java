/*
 * The Builder puts the target fragment's class name under KEY_REAL_FRAGMENT and its arguments, as
 * a nested Bundle, under KEY_REAL_ARGUMENT. LoginArgumentProvider writes the same RealFragment key
 * as a literal string, so the prefix here must stay in step with it.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Arguments of the login page: where to go once the member is logged in. The Builder writes them;
 * the constructor reads the extras the login page was started with.
 */
public final class LoginPageArgumentProvider {

    private static final String PREFIX = "com.torlanix.module.base.navigator.argument.provider.LoginPageArgumentProvider.";
    public static final String KEY_REAL_FRAGMENT = PREFIX + "RealFragment";
    public static final String KEY_REAL_ARGUMENT = PREFIX + "RealArgument";

    /** The login page's extras; never null. */
    public final Bundle bundle;

    public LoginPageArgumentProvider(Bundle extras) {
        // Null extras become an empty Bundle.
        this.bundle = extras != null ? extras : new Bundle();
    }

    /** Writes the login page's arguments. */
    public static final class Builder {

        public final Bundle bundle = new Bundle();

        /**
         * The entrance of the login page: the class name of the fragment to open once logged in,
         * or null for none.
         */
        public Builder setUrl(String entrance) {
            // A null entrance is stored as a null value under the key.
            bundle.putString(KEY_REAL_FRAGMENT, entrance);
            return this;
        }

        /** The arguments of the fragment opened after the login. */
        public Builder setExtras(Bundle extras) {
            // Kept as one nested Bundle, so the target's keys do not mix with the login page's
            // own.
            bundle.putBundle(KEY_REAL_ARGUMENT, extras);
            return this;
        }
    }
}
