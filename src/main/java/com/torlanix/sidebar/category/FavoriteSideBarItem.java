/*
 * The favourites entry of the sidebar. It navigates to TraceSalePageFragment by class name, shows
 * a fixed drawable resource, and lets callers set a badge string. No constructor or setter assigns
 * the title, so getSideBarTitle returns null, and getGa returns null too.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.tracesalepage.TraceSalePageFragment;

import java.util.List;

/**
 * 收藏清單
 */
public final class FavoriteSideBarItem implements SideBarItem {

    private String title;
    /**
     * Null until setBadge is called; getBadge returns whatever was set last.
     */
    private String badge;

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getSideBarTitle()
    */
    @Override
    public String getSideBarTitle() {
        return title;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBadge()
    */
    @Override
    public String getBadge() {
        return badge;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#setBadge(java.lang.String)
    */
    @Override
    public void setBadge(String badge) {
        this.badge = badge;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getDrawable()
    */
    @Override
    public int getDrawable() {
        return R.drawable.sidebar_fav;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getNavigateName()
    */
    @Override
    public String getNavigateName() {
        return TraceSalePageFragment.class.getName();
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBundle()
    */
    @Override
    public Bundle getBundle() {
        // A new empty Bundle on every call, so a caller that adds arguments to it affects only its
        // own instance.
        return new Bundle();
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

    @Override
    public boolean getExpend() {
        return false;
    }

}
