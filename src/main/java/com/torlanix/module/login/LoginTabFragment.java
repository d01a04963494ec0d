/*
 * Hosts a two-tab login screen, with phone login at position 0 and account login at position 1,
 * and passes activity results on to the child pages. Creating the options menu starts LoginTracker
 * timing and back-button tracking. Switching pages reports the chosen tab to analytics.
 */
package com.torlanix.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;

import com.torlanix.R;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.menu.DefaultMenuActionListener;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.retrofit.BaseTabFragment;
import com.torlanix.module.login.fragment.LoginAccountFragment;
import com.torlanix.module.login.fragment.LoginPhoneFragment;
import com.torlanix.module.login.manager.LoginTracker;

public class LoginTabFragment extends BaseTabFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tabs must be added before setupTabs(); their order sets the positions that
        // onPageSelected maps to analytics events.
        addTab(getString(R.string.login_tab_phone_login), LoginPhoneFragment.class,
                new Bundle());
        // The account tab is added with an empty title.
        addTab("", LoginAccountFragment.class, new Bundle());

        setupTabs();
    }

    @Override
    public final MenuActionListener createMenuActionListener(Menu menu) {
        // Final, so subclasses cannot replace the default listener.
        return new DefaultMenuActionListener();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        actionBarHelper.hideItems(false, false);
        // These tracker calls run each time the menu is created, so the timer restarts whenever
        // the fragment's menu is rebuilt.
        LoginTracker.getInstance().keepDataOnLeave();
        LoginTracker.getInstance().startTimer();
        LoginTracker.getInstance().trackBackButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child fragment receives each result, so each page must check requestCode itself to
        // ignore results it did not ask for.
        for (Fragment fragment : this.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 切換tab需要做GA統計用
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Position 0 reports the smartphone login/register tab and position 1 the shop login tab;
        // any other position sends nothing.
        if (0 == position) {
            AnalyticsTracker.getInstance().trackEvent(
                    getString(R.string.ga_category_ui_action),
                    getString(R.string.ga_action_btn_press),
                    getString(R.string.ga_switching_tab_smartphone_login_register));
        } else if (1 == position) {
            AnalyticsTracker.getInstance()
                    .trackEvent(
                            getString(R.string.ga_category_ui_action),
                            getString(R.string.ga_action_btn_press),
                            getString(R.string.ga_switching_tab_shop_login));
        }
    }
}
