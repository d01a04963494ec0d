package com.torlanix.module.login;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;

import com.torlanix.R;
import com.torlanix.module.base.tint.DrawableTinter;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.login.toolbar.ToolbarStateListener;

/**
 * Applies toolbar changes requested through ToolbarStateManager to LoginMainActivity's toolbar,
 * support action bar and close menu. Navigation icons are tinted with the CMS sub-theme colour,
 * falling back to the default sub-theme colour resource. menuController is created in
 * onCreateOptionsMenu, so calls that touch it need the menu to exist first. The toolbar and action
 * bar are set in onCreate.
 */
final class ToolbarStateCallbacks implements ToolbarStateListener {

        final LoginMainActivity activity;

        ToolbarStateCallbacks(LoginMainActivity loginMainActivity) {
            this.activity = loginMainActivity;
        }

        @Override
        public final void showCancelIcon() {
            // Hides the close menu so only the cancel navigation icon is offered.
            this.activity.menuController.setVisible(false);
            Drawable cancelIcon = this.activity.getResources().getDrawable(R.drawable.btn_navi_cancel);
            // The same colour is passed for both tint arguments, so the icon looks the same in
            // every state.
            cancelIcon = new DrawableTinter().tintDrawable(cancelIcon,
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));
            this.activity.toolbar.setNavigationIcon(cancelIcon);
            getClass().getName();
        }

        @Override
        public final void hideMenu() {
            this.activity.menuController.setVisible(false);
            getClass().getName();
        }

        @Override
        public final void showLogo() {
            // logoResId is the activity's field; it must hold a valid drawable id or resource
            // lookup throws.
            this.activity.toolbar.setLogo(this.activity.getResources().getDrawable(this.activity.logoResId));
            getClass().getName();
        }

        @Override
        public final void hideLogo() {
            // A null logo removes the logo from the toolbar.
            this.activity.toolbar.setLogo(null);
            getClass().getName();
        }

        @Override
        public final void showBackIcon() {
            // Back navigation is enabled first, then its icon is replaced with the tinted back
            // drawable and the title is hidden.
            this.activity.enableBackNavigation(this.activity.toolbar);
            Drawable navIcon = this.activity.getResources().getDrawable(R.drawable.btn_navi_back);
            navIcon = new DrawableTinter().tintDrawable(navIcon,
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));
            this.activity.toolbar.setNavigationIcon(navIcon);
            this.activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

            getClass().getName();
        }

        @Override
        public final void disableHomeButton() {
            // Turns off the action bar's home and up affordances, but clicks on the navigation
            // icon still go to ToolbarNavigationClickListener.
            ActionBar actionBar = this.activity.getSupportActionBar();
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            this.activity.toolbar.setNavigationOnClickListener(new ToolbarNavigationClickListener(this));
            getClass().getName();
        }

        @Override
        public final void showCustomView() {
            // Only enables showing the custom view; the view itself must be set elsewhere on the
            // action bar.
            this.activity.getSupportActionBar().setDisplayShowCustomEnabled(true);

            getClass().getName();
        }
    }
