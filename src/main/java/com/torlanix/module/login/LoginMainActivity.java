/*
 * Hosts the login flow: a content frame whose fragments talk to the activity through singleton
 * managers rather than direct references. onCreate injects dependencies, points each manager's
 * callback at an adapter wrapping this activity, and on first start places the login fragment
 * chosen by AppSettings. Adapters reach into this activity's package-visible fields (toolbar,
 * menuController, timers, injected helpers), so those fields must be set before the managers fire.
 * onDestroy detaches every adapter and clears the managers' static instances, so a later activity
 * installs fresh ones.
 */
package com.torlanix.module.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.torlanix.module.base.navigator.AppNavigator;
import com.module.core.startup.StartupInitializer;
import com.torlanix.R;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.module.base.SalePageTracer;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.base.dialog.QuestionDialogFragment;
import com.torlanix.module.base.helper.EventHelper;
import com.torlanix.module.base.contract.Navigator;
import com.torlanix.module.base.helper.PendingTaskManager;
import com.torlanix.module.base.helper.VipMemberHelper;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.base.retrofit.BaseRetrofitActivity;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.login.fragment.LoginDefaultFragment;
import com.torlanix.module.login.manager.LoginActionManager;
import com.torlanix.module.login.manager.LoginViewManager;
import com.torlanix.module.login.manager.NavigationManager;
import com.torlanix.module.login.manager.PrefsManager;
import com.torlanix.module.login.manager.SessionManager;
import com.torlanix.module.login.manager.ToolbarStateManager;
import com.torlanix.module.login.manager.TrackingManager;
import com.torlanix.module.login.preference.LoginPreferenceHelper;
import com.torlanix.prefs.AppSettings;

import javax.inject.Inject;


public class LoginMainActivity extends com.torlanix.module.base.retrofit.BaseRetrofitActivity
    implements LoginDefaultFragment.OnLayoutTemplateListener {
    public static final String TAG = "com.torlanix.module.login.LoginMainActivity";
    /**
     * Bundle keys under which the login and register timer start values survive recreation.
     */
    private final String loginTimeKey = "loginTime";
    private final String registerTimeKey = "registerTime";
    View progressMask;
    LoginCloseMenu menuController;
    Toolbar toolbar;
    /**
     * When true, onBackPressed treats LoginTabFragment as the root screen instead of the
     * AppSettings-based choice.
     */
    public boolean useAlternateFragment;
    /**
     * Start timestamps in epoch milliseconds, written by LoginTrackingCallbacks; 0 until a timer
     * is started or state is restored.
     */
    long loginTime;
    long registerTime;

    public int templateType;

    public int logoResId;

    @Inject public FacebookManager facebookHelper;
    @Inject public StartupInitializer initializer;
    @Inject public LoginPreferenceHelper loginStore;
    @Inject public VipMemberHelper vipMemberHelper;
    @Inject public LoginResultHandler appNavigator;
    @Inject public EventHelper eventHelper;
    @Inject public Navigator navigator;
    SalePageTracer tracer;
    @Inject public PendingTaskManager pendingTasks;

    public String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first: registerFacebookCallback and initializer.initialize below
        // read injected fields, and the adapters read them later.
        LoginModule.getInstance().loginComponent.inject(this);

        // Adapters are installed before super.onCreate, so managers already point at this activity
        // when restored fragments are recreated there.
        initCallbacks();
        super.onCreate(savedInstanceState);
        tracer = new SalePageTracer(this);

        registerFacebookCallback();

        this.initializer.initialize();

        setContentView(R.layout.login_main_activity);
        // The progress mask is shown over the content while work is running.
        progressMask = this.findViewById(R.id.id_inc_progress_mask);
        // The empty listener makes the mask clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        progressMask.findViewById(R.id.id_mask_view).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No action on mask click.
                }
            }
        );
        toolbar = this.findToolbar(R.id.activity_main_toolbar);
        this.setSupportActionBar(toolbar);

        ToolbarStateManager.getInstance().notifyToolbarReady();
        // LoginActionManager is wired here rather than in initCallbacks, but nullifyCallbacks
        // still clears it with the others.
        LoginActionManager.getInstance().callback = new LoginActionCallbacks(this);
        // On recreation the fragment manager restores the previous fragment; adding a new one here
        // would stack a second login fragment.
        if (savedInstanceState != null) {
            return;
        }

        FragmentNavigator fragmentNavigator = FragmentNavigator.create();
        fragmentNavigator.containerId = R.id.id_login_conetnt_frame;
        fragmentNavigator.fragment = this.createLoginFragment();
        fragmentNavigator.navigate(this);
    }

    @Override
    public void onBackPressed() {
        Fragment contentFragment =
            this.getSupportFragmentManager().findFragmentById(R.id.id_login_conetnt_frame);
        Class<?> cls;
        if (useAlternateFragment) {
            cls = LoginTabFragment.class;
        } else if (AppSettings.getInstance(this).isUseThirdPartyLogin()) {
            cls = LoginFragment.class;
        } else {
            cls = LoginDefaultFragment.class;
        }

        // Compared by class name, so a subclass of the root fragment counts as a deeper screen.
        if (cls.getName().equals(contentFragment.getClass().getName())) {
            finish();
            return;
        }
        AppConfig.getInstance();
        if ("family".equalsIgnoreCase(AppConfig.getShopType())) {
            super.onBackPressed();
            return;
        }

        String message = getString(R.string.login_process_go_back_msg);
        // Confirming replaces the frame's content with a new root fragment instead of popping the
        // back stack.
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LoginMainActivity.this.onBackToLoginTab();
            }
        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        AlertDialogs.showDialog(this, "", message,
            this.getString(R.string.login_process_confirm), confirmListener,
            this.getString(R.string.login_process_cancel), cancelListener, null);
    }

    /**
     * Rebuilds the root screen the same way onCreate does on first start.
     */
    private void onBackToLoginTab() {
        FragmentNavigator fragmentNavigator = FragmentNavigator.create();
        fragmentNavigator.containerId = R.id.id_login_conetnt_frame;
        fragmentNavigator.fragment = this.createLoginFragment();
        fragmentNavigator.navigate(this);
    }

    /**
     * Same rule as onBackPressed's fallback: third-party login setting on yields LoginFragment,
     * off yields LoginDefaultFragment. useAlternateFragment is not consulted here.
     */
    private Fragment createLoginFragment() {
        if (AppSettings.getInstance(this).isUseThirdPartyLogin()) {
            return LoginFragment.newInstance();
        } else {
            return LoginDefaultFragment.newInstance();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login_menu, menu);
        // The close menu starts hidden; ToolbarStateCallbacks reads menuController, so toolbar
        // changes that touch the menu need this method to have run first.
        this.menuController = new LoginCloseMenu(this, menu);
        this.menuController.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps timers across process or configuration recreation so elapsed times stay measured
        // from the original start.
        outState.putLong(this.loginTimeKey, this.loginTime);
        outState.putLong(this.registerTimeKey, this.registerTime);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent when the activity is reused.
        setIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getLong returns 0 when a key is absent, which resets that timer.
        loginTime = savedInstanceState.getLong(loginTimeKey);
        registerTime = savedInstanceState.getLong(registerTimeKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the fragment currently in the content frame only; other fragments do
        // not see them here.
        Fragment contentFragment = this.getSupportFragmentManager().findFragmentById(R.id.id_login_conetnt_frame);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void registerFacebookCallback() {
        // Replaces whatever callback the shared SDK helper held, so Facebook outcomes go to this
        // activity.
        this.facebookHelper.sdkHelper.callback = new FacebookLoginCallbacks(this);
    }

    static void showLoginFailedDialog(LoginMainActivity activity, String message) {
        // Failure dialog with a title, the given message, a "learn more" button that opens the
        // login info page, and an OK button with no listener.
        QuestionDialogFragment.Builder builder = new QuestionDialogFragment.Builder(activity);
        builder.setTitle(R.string.user_login_failed);
        builder.message = message;
        builder.setPositiveButton(R.string.learn_more, new LearnMoreListener(activity));
        builder.setNegativeButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Shows the "processing" toast when there are pending tasks and a Facebook token is present.
     */
    static void showFacebookProcessingToast(LoginMainActivity activity) {
        // The token getter is called twice; the null check on the first call guards isEmpty on the
        // second.
        if (!activity.pendingTasks.getPendingTasks().isEmpty() && activity.facebookHelper.getToken() != null
                && !activity.facebookHelper.getToken().isEmpty()) {
            Toast.makeText(activity, R.string.toast_login_fb_processing, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops the singleton managers from calling back into a
        // destroyed activity.
        nullifyCallbacks();
    }

    @Override
    public final void openLayoutTemplate(LayoutTemplateData layoutTemplateData) {
        // templateType is read at call time, so it must be set before a fragment asks to open a
        // template.
        navigator.showLayoutTemplate(this, templateType, layoutTemplateData);
    }

    private void initCallbacks() {
        // Each manager gets an adapter that wraps this activity; the adapters call into the
        // activity's fields and injected helpers.
        SessionManager.getInstance().callback = new LoginCallbacks(this);
        ToolbarStateManager.getInstance().callback = new ToolbarStateCallbacks(this);
        TrackingManager.getInstance().callback = new LoginTrackingCallbacks(this);
        NavigationManager.getInstance().callback = new LoginNavigationCallbacks(this);
        PrefsManager.getInstance().callback = new LoginPrefsCallbacks(this);
        LoginViewManager.getInstance().callback = new LoginViewCallbacks(this);
    }

    private void nullifyCallbacks() {
        // Each callback is nulled before the static instance is cleared, so the old instance holds
        // no reference to this activity.
        SessionManager.getInstance().callback = null;
        SessionManager.instance = null;
        ToolbarStateManager.getInstance().callback = null;
        ToolbarStateManager.instance = null;
        TrackingManager.getInstance().callback = null;
        TrackingManager.instance = null;
        NavigationManager.getInstance().callback = null;
        NavigationManager.instance = null;
        LoginViewManager.getInstance().callback = null;
        LoginViewManager.instance = null;
        LoginActionManager.getInstance().callback = null;
        LoginActionManager.instance = null;
        PrefsManager.getInstance().callback = null;
        PrefsManager.instance = null;
    }
}
