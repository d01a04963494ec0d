/*
 * Only hasAuthCookie decides the login state here; every other check is its own method, with no
 * link between them in this type.
 */
package com.modular.api.login;

/**
 * The member's login state, as the login module keeps it.
 */
public interface FeatureChecker {

    void onUserLoggedIn();

    void logout();

    String getLastLoginVersion();

    void saveLastLoginVersion();

    Class<?> getLoginActivityClass();

    boolean hasAuthCookie();

    boolean isVerified();

    boolean isBound();

    boolean isRegistered();

    String getCellPhone();

    String getCountryCode();

    boolean isFacebookLogin();

    boolean isPasswordLogin();

    boolean isThirdPartyLogin();

    /** The fragment that shows a page of the shop's web site. */
    Class<?> getShopUrlFragmentClass();

    /** A member is logged in while the member's auth cookie is kept. */
    default boolean isLoggedIn() {
        // A member counts as logged in only while the auth cookie is there, whatever isVerified,
        // isBound or isRegistered return.
        return hasAuthCookie();
    }

    /**
     * isLogin, isMemberLoggedIn and isEnabled are the same check under other names.
     */
    default boolean isLogin() {
        return isLoggedIn();
    }

    default boolean isMemberLoggedIn() {
        return isLoggedIn();
    }

    default boolean isEnabled() {
        return isLoggedIn();
    }

    /**
     * Another name for logout.
     */
    default void clearLoginState() {
        logout();
    }

    /**
     * Another name for getCellPhone.
     */
    default String getPhoneNumber() {
        return getCellPhone();
    }
}
