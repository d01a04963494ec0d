/*
 * Base for login fragments: it keeps the host activity from attach time, turns on options-menu
 * handling, tells the shared login stop listener whenever the fragment stops, and gives subclasses
 * shortcuts to the session, login and phone singletons and to the shared navigator.
 */
package com.torlanix.module.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.login.manager.FragmentNavigator;
import com.torlanix.module.login.manager.LoginManager2;
import com.torlanix.module.login.manager.PhoneManager;
import com.torlanix.module.login.manager.SessionManager;

public class LoginBaseFragment extends BaseFragment {

    protected FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity fragmentActivity) {
        super.onAttach(fragmentActivity);
        // The cast means the host must be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        this.activity = (FragmentActivity) fragmentActivity;
    }

    @Override
    public void onStop() {
        super.onStop();
        LoginManager2 loginManager = LoginManager2.getInstance();
        // The listener is optional, so with none set, stopping does nothing extra.
        if (loginManager.stopListener != null) {
            loginManager.stopListener.onStop();
        }
    }

    /** 區碼不是 886 時回傳 true */
    protected static boolean isNotTaiwanNumber(String contryCode) {
        // The literal comes first, so a null code returns true instead of throwing; "+886" also
        // returns true.
        return !"886".equalsIgnoreCase(contryCode);
    }

    protected static SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    protected static LoginManager2 getLoginManager() {
        return LoginManager2.getInstance();
    }

    protected static PhoneManager getPhoneManager() {
        return PhoneManager.getInstance();
    }

    public final void openFragment(Fragment fragment) {
        FragmentNavigator fm = FragmentNavigator.getInstance();
        // If no navigator is registered, the fragment is silently not opened.
        if (fm.navigator != null) {
            fm.navigator.navigate(fragment, null);
        }
    }
}
