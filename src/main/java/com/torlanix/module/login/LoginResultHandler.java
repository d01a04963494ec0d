/*
 * Handles the outcomes of login. On success it shows a toast and tells the FeatureChecker. On a
 * resume request it reads the pending destination from the activity's intent extras, may post it
 * as a sticky event, and opens the target fragment, the home screen or a scheme. It then finishes
 * the login activity. The three collaborators are set once in the constructor and are only read
 * afterwards.
 */
package com.torlanix.module.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.modular.api.login.FeatureChecker;
import com.common.core.login.LoginCallback;
import com.torlanix.event.LoginStickyEvent;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.argument.provider.LoginPageArgumentProvider;
import com.torlanix.module.base.contract.FragmentFilter;
import com.torlanix.module.base.contract.Navigator;

import de.greenrobot.event.EventBus;

public final class LoginResultHandler implements LoginCallback {
    private FeatureChecker stateManager;
    private final FragmentFilter checker;
    private final Navigator navigator;

    public LoginResultHandler(
            FeatureChecker stateManager,
            FragmentFilter checker,
            Navigator navigator) {
        this.stateManager = stateManager;
        this.checker = checker;
        this.navigator = navigator;
    }

    @Override
    public void onLoginSuccess(Context context) {
        // The application context is used so the toast keeps showing after the login activity
        // finishes.
        Toast.makeText(context.getApplicationContext(), R.string.user_login_success, Toast.LENGTH_LONG).show();
        stateManager.onUserLoggedIn();
    }

    @Override
    public void onLoginRequested(Fragment fragment) {
        // A detached fragment has no activity to read extras from or to finish, so nothing is
        // done.
        if (fragment.getActivity() == null) {
            return;
        }

        LoginPageArgumentProvider arguments = new LoginPageArgumentProvider(fragment.getActivity().getIntent().getExtras());
        String realFragment = arguments.bundle.getString("com.torlanix.module.base.navigator.argument.provider.LoginPageArgumentProvider.RealFragment");
        Bundle realArgument = arguments.bundle.getBundle("com.torlanix.module.base.navigator.argument.provider.LoginPageArgumentProvider.RealArgument");
        String realScheme = arguments.bundle.getString("com.torlanix.module.base.navigator.argument.provider.LoginPageArgumentProvider.RealScheme");
        boolean isPostSticky = arguments.bundle.getBoolean("com.torlanix.module.base.navigator.argument.provider.LoginPageArgumentProvider.IsPostSticky");

        // Posted only when both an argument bundle and the sticky flag are present; sticky events
        // also reach subscribers that register later.
        if (realArgument != null && isPostSticky) {
            EventBus.getDefault().postSticky(new LoginStickyEvent(realArgument));
        }

        if (realFragment != null) {
            try {
                // Builds the named class through its no-argument constructor; any failure,
                // including a missing class, is printed and swallowed, so the scheme step and
                // finish() below still run.
                Object target = Class.forName(realFragment).newInstance();
                // An object the filter accepts sends the user home instead of to the target; a
                // non-Fragment object that the filter rejects leads nowhere.
                if (checker.isObjectSupported(target)) {
                    navigator.navigateHome(fragment.getActivity());
                }
                else if (target instanceof Fragment) {
                    Fragment targetFragment = (Fragment) target;
                    if (checker.isFragmentSupported(targetFragment)) {
                        navigator.replaceFragment(fragment.getActivity(), targetFragment, realArgument);
                    }
                    else {
                        navigator.replaceFragmentByClass(fragment.getActivity(), targetFragment.getClass(),
                                realArgument);
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (realScheme != null && !"".equals(realScheme)) {
            AppNavigator.openScheme(fragment.getActivity(), realScheme);
        }

        // Reached on every path after the early return, so the login screen always closes.
        fragment.getActivity().finish();
    }
}
