/*
 * Adds only a factory method to LoginTabFragment; newInstance() returns a fragment without
 * arguments.
 */
package com.torlanix.module.login;

/**
 * The first login step of a shop that uses its own member accounts: the tabs of phone login and
 * shop-account login.
 */
public class LoginFragment extends LoginTabFragment {

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }
}
