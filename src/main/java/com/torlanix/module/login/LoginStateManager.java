/*
 * Keeps the user's login state. It answers login questions from the account preferences and the
 * cookie store, and it records which app version last logged in. On logout it clears every store
 * that holds member data, then sets the cookies again and notifies the sidebar. All stores are
 * built once in the constructor from the global application context, so no caller Context is
 * needed.
 */
package com.torlanix.module.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.modular.api.login.FeatureChecker;
import com.torlanix.AppGlobals;
import com.torlanix.CookieStore;
import com.torlanix.navigation.CookieHelper;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.memberzone.v2.MemberZoneRepository;
import com.torlanix.module.base.ContextHelper;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.facebook.FacebookSdk;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.module.login.prefs.AccountPrefs;
import com.torlanix.sidebar.member.MemberPrefs;

import de.greenrobot.event.EventBus;

public final class LoginStateManager implements FeatureChecker {
    static final String KEY_LAST_LOGIN_VERSION = "com.torlanix.module.login.last.login.version";
    private final SharedPreferences prefs;
    private final CookieStore memberManager;
    private LoadingHelper.CartCounter cartCache;
    private MemberPrefs sidebar;
    private AccountPrefs accountPrefs;
    private FacebookManager facebookManager;

    public LoginStateManager(FacebookManager facebookManager) {
        Context context = AppGlobals.getContext();
        this.prefs = context.getSharedPreferences("com.torlanix.shared.preference", 0);
        this.memberManager = CookieStore.getInstance(context);
        this.cartCache = new LoadingHelper.CartCounter(context);
        this.sidebar = new MemberPrefs(context);
        this.accountPrefs = new AccountPrefs(context);
        this.facebookManager = facebookManager;
    }

    @Override
    public void onUserLoggedIn() {
        // Subscribers receive this as a plain String event, so they must subscribe to String and
        // compare the text.
        EventBus.getDefault().post("onUserLoggedIn");
    }

    @Override
    public void logout() {
        // Local preferences are cleared first, then cookies, account fields, session, Facebook and
        // the member-zone cache. Cookies are set again only after all of that, and the badge event
        // is posted last so listeners see the cleared state.
        this.sidebar.clear();
        LoadingHelper.CartCounter cartCache = this.cartCache;
        // The cart count is removed only when present; commit() writes it synchronously, unlike
        // the apply() calls below.
        if (cartCache.sharedPreferences.contains("shoppingCart.count")) {
            SharedPreferences.Editor editor = cartCache.sharedPreferences.edit();
            editor.remove("shoppingCart.count");
            editor.commit();
        }
        // Wipes every entry in ContextHelper's preferences, not just the member keys.
        new ContextHelper(AppGlobals.getContext()).sharedPreferences.edit().clear().apply();
        this.memberManager.clearAuthCookie();
        CookieHelper.clearAuthCookies();
        this.accountPrefs.sharedPreferences.edit().remove("torlaNixCellPhone").apply();
        this.accountPrefs.sharedPreferences.edit().remove("com.torlanix.country.code").apply();

        SessionHelper sessionHelper = SessionHelper.getInstance();
        if (sessionHelper.session != null) {
            sessionHelper.session.clear();
        }
        FacebookManager facebookManager = this.facebookManager;
        FacebookSdk.logout();
        new MemberZoneRepository().clearCache();
        CookieHelper.setAuthCookies(AppGlobals.getContext());
        EventBus.getDefault().post(new SideBarMemberZoneBadgeEvent());
    }

    @Override
    public String getLastLoginVersion() {
        // Returns "0" when no login has saved a version yet.
        return this.prefs.getString(KEY_LAST_LOGIN_VERSION, "0");
    }

    @Override
    public void saveLastLoginVersion() {
        SharedPreferences.Editor editor = this.prefs.edit();
        AppConfig.getInstance();
        // apply() writes in the background, but the in-memory preferences update at once, so a
        // read right after sees the new version.
        editor.putString(KEY_LAST_LOGIN_VERSION, AppConfig.getAppVersion());
        editor.apply();
    }

    @Override
    public Class<?> getLoginActivityClass() {
        // Returns a fragment class, ThirdPartyLoginFragment, which getShopUrlFragmentClass also
        // returns.
        return ThirdPartyLoginFragment.class;
    }

    @Override
    public boolean hasAuthCookie() {
        // Logged-in is judged only by a stored auth cookie being present, not by its content or
        // expiry.
        return this.memberManager.getAuthCookie() != null;
    }

    @Override
    public boolean isVerified() {
        return this.accountPrefs.isVerified();
    }

    @Override
    public boolean isBound() {
        return this.accountPrefs.isBound();
    }

    @Override
    public boolean isRegistered() {
        return this.accountPrefs.isRegistered();
    }

    @Override
    public String getCellPhone() {
        // Returns an empty string when no phone is stored, as after logout.
        return this.accountPrefs.sharedPreferences.getString("torlaNixCellPhone", "");
    }

    @Override
    public String getCountryCode() {
        // Falls back to "886" when no code is stored, including right after logout.
        return this.accountPrefs.sharedPreferences.getString("com.torlanix.country.code", "886");
    }

    @Override
    public boolean isFacebookLogin() {
        // The three login-type checks compare the same stored value, so at most one of them is
        // true.
        return this.accountPrefs.getLoginType() == com.torlanix.module.base.model.LoginType.Facebook;
    }

    @Override
    public boolean isPasswordLogin() {
        return this.accountPrefs.getLoginType() == com.torlanix.module.base.model.LoginType.Torlanix;
    }

    @Override
    public boolean isThirdPartyLogin() {
        return this.accountPrefs.getLoginType() == com.torlanix.module.base.model.LoginType.ThirdParty;
    }

    /** The shop's web pages open in the same web fragment as the shop's own sign-in page. */
    @Override
    public Class<?> getShopUrlFragmentClass() {
        // Delegates, so changing getLoginActivityClass changes this result too.
        return getLoginActivityClass();
    }
}
