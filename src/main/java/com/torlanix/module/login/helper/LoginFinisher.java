/*
 * Stores what a successful login returned, then ends the login. save writes the auth cookie,
 * records the login type and the account state, hands the session's phone number to the login
 * view, and last clears the shared session and drops the pending login task. The login type goes
 * through the activity's LoginPrefsCallback, or straight to AccountPrefs when no callback is set.
 * finish runs save and then SessionManager.onLoginSuccess, so the session is already cleared when
 * the VIP fetch starts.
 */
package com.torlanix.module.login.helper;

import android.content.Context;

import com.torlanix.CookieStore;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.base.helper.PendingTaskManager;
import com.torlanix.module.base.model.LoginType;
import com.torlanix.module.login.callback.LoginPrefsCallback;
import com.torlanix.module.login.callback.LoginViewCallback;
import com.torlanix.module.login.manager.LoginViewManager;
import com.torlanix.module.login.manager.PrefsManager;
import com.torlanix.module.login.manager.SessionManager;
import com.torlanix.module.login.prefs.AccountPrefs;
import com.torlanix.navigation.CookieHelper;

/**
 * Keeps what a successful login returned (the member's auth cookie, the way of login and the phone
 * number) and tells the login activity that the member is logged in.
 */
public final class LoginFinisher {

    /** Name of the login request in PendingTaskManager. */
    public static final String TASK_LOGIN = "login";

    private LoginFinisher() {
    }

    /** Keeps the member's auth cookie, if the answer carries one, for the app and its web views. */
    public static void saveAuth(Context context, LoginReturnCode returnCode) {
        // An answer with no Data, no AUTH or an empty AUTH leaves the stored cookie as it was;
        // returnCode itself is dereferenced, so a null answer throws.
        if (returnCode.Data != null && returnCode.Data.AUTH != null && !returnCode.Data.AUTH.isEmpty()) {
            CookieStore.getInstance(context).setAuthCookie(returnCode.Data.AUTH);
            CookieHelper.setAuthCookies(context);
        }
    }

    /** Keeps the login and ends the login flow. */
    public static void finish(Context context, LoginReturnCode returnCode, LoginType type) {
        save(context, returnCode, type);
        SessionManager.getInstance().onLoginSuccess();
    }

    /** Keeps the login: auth cookie, way of login, account state and phone number. */
    public static void save(Context context, LoginReturnCode returnCode, LoginType type) {
        saveAuth(context, returnCode);
        SessionHelper.Session session = SessionHelper.getInstance().session;

        LoginPrefsCallback prefs = PrefsManager.getInstance().callback;
        if (prefs != null) {
            // Facebook and ThirdParty get their own setter; every other type, None included, is
            // recorded as a Torlanix login.
            if (type == LoginType.Facebook) {
                prefs.setFacebookLogin();
            } else if (type == LoginType.ThirdParty) {
                prefs.setThirdPartyLogin();
            } else {
                prefs.setTorlanixLogin();
            }
        } else {
            new AccountPrefs(context).setLoginType(type);
        }
        // This runs in both branches; the third flag is true for every type except Torlanix, None
        // included.
        new AccountPrefs(context).setAccountState(true, true, type != LoginType.Torlanix);

        LoginViewCallback view = LoginViewManager.getInstance().callback;
        // The country code is saved only together with a non-null phone, and without a view
        // neither is kept.
        if (view != null && session.cellPhone != null) {
            view.saveCellPhone(session.cellPhone);
            view.saveCountryCode(session.countryCode);
        }
        // Clearing comes last because the lines above read the session; after it the token, phone
        // and dial code are null and the profile id is 0.
        session.clear();
        // Drops the pending login request registered under TASK_LOGIN.
        PendingTaskManager.getInstance().remove(TASK_LOGIN);
    }
}
