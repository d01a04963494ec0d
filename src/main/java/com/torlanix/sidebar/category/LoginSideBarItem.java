/*
 * The login and register entry, with its title and icon taken from resources. getBundle builds a
 * fresh bundle each call through a LoginArgumentProvider, with ShopHomeFragment's class name as
 * the target fragment. The item keeps no state, returns null for its navigate name and analytics
 * info, ignores badges and never expands.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.module.base.navigator.argument.provider.login.LoginArgumentProvider;
import com.torlanix.shopapp.ShopHomeFragment;

import java.util.List;

/**
 * 登入、註冊、會員功能
 */
public final class LoginSideBarItem implements SideBarItem {

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getSideBarTitle()
    */
    @Override
    public String getSideBarTitle() {
        return AppGlobals.application.getString(R.string.member_login_register);
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getDrawable()
    */
    @Override
    public int getDrawable() {
        return R.drawable.sidebar_login;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getNavigateName()
    */
    @Override
    public String getNavigateName() {
        // Null: the only destination information this item carries is the target fragment inside
        // getBundle's result.
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBundle()
    */
    @Override
    public Bundle getBundle() {
        // Uses a new provider on each call, so every caller gets its own Bundle holding the
        // ShopHomeFragment class name.
        return new LoginArgumentProvider().setTargetFragment(ShopHomeFragment.class.getName()).bundle;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getGa()
    */
    @Override
    public GaInfo getGa() {
        return null;
    }

    @Override
    public void setExpend(boolean expend) {
        // empty
    }

    @Override
    public List<SideBarItem> getNextList() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#setBadge(java.lang.String)
    */
    @Override
    public void setBadge(String badge) {
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBadge()
    */
    @Override
    public String getBadge() {
        return null;
    }

    @Override
    public boolean getExpend() {
        return false;
    }

}
