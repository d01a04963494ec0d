/*
 * A placeholder entry with no data at all. Every getter returns null, 0 or false, and both setters
 * ignore their argument, so the item can sit in a list of SideBarItem without a title, icon,
 * target or analytics info.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import java.util.List;

/**
 * Holds no fields, so all instances behave identically.
 */
public final class EmptySideBarItem implements SideBarItem {

    /**
     * Ignores the flag; getExpend stays false.
     */
    @Override
    public void setExpend(boolean expend) {

    }

    /**
     * Null children, together with getExpend always false, leave nothing to expand.
     */
    @Override
    public List<SideBarItem> getNextList() {
        return null;
    }

    @Override
    public boolean getExpend() {
        return false;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getSideBarTitle()
    */
    @Override
    public String getSideBarTitle() {
        // n/a
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getDrawable()
    */
    @Override
    public int getDrawable() {
        // n/a
        return 0;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getNavigateName()
    */
    @Override
    public String getNavigateName() {
        // n/a
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#setBadge(java.lang.String)
    */
    @Override
    public void setBadge(String badge) {
        // n/a
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBadge()
    */
    @Override
    public String getBadge() {
        // n/a
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBundle()
    */
    @Override
    public Bundle getBundle() {
        // n/a
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getGa()
    */
    @Override
    public GaInfo getGa() {
        // n/a
        return null;
    }

}
