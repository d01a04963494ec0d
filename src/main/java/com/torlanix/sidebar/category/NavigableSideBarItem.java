/*
 * A leaf entry without an icon that stores a title, navigate name, bundle and analytics info from
 * its constructor and hands them back unchanged. Its getters behave like LinkSideBarItem's, but
 * getDrawable returns the literal 0 rather than a field. Only the badge changes after
 * construction.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import java.util.List;

public final class NavigableSideBarItem implements SideBarItem {


    private String title;
    /**
     * Null until setBadge is called.
     */
    private String badge;
    private Bundle bundle;
    private String navigateName;
    private GaInfo ga;

    /**
     * Arguments are stored as given, including null. The bundle is shared with the caller, so
     * later edits to it show up in getBundle.
     */
    public NavigableSideBarItem(String title, String navigateName, Bundle bundle, GaInfo ga) {
        super();
        this.title = title;
        this.navigateName = navigateName;
        this.bundle = bundle;
        this.ga = ga;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#setBadge(java.lang.String)
    */
    @Override
    public void setBadge(String badge) {
        this.badge = badge;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getNavigateName()
    */
    @Override
    public String getNavigateName() {
        return navigateName;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBundle()
    */
    @Override
    public Bundle getBundle() {
        return bundle;
    }


    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getGa()
    */
    @Override
    public GaInfo getGa() {
        return ga;
    }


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

    @Override
    public void setExpend(boolean expend) {
        // empty
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getDrawable()
    */
    @Override
    public int getDrawable() {
        return 0;
    }

    @Override
    public List<SideBarItem> getNextList() {
        // Null marks a leaf; setExpend ignores its flag, so getExpend stays false.
        return null;
    }

    @Override
    public boolean getExpend() {
        return false;
    }

}
