/*
 * Copies another SideBarItem into a leaf entry. The constructors read the source's title, navigate
 * name, icon, bundle, badge and analytics info once. Later title or badge changes on the source
 * are not seen, but the Bundle and GaInfo kept here are the very objects the source's getters
 * returned. The second constructor does the same but keeps no icon. Only the badge can change
 * afterwards, through setBadge, and the copy never expands or has children.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import java.util.List;

/**
 * 類別複製
 */
public final class CopiedSideBarItem implements SideBarItem {

    private String title;
    private String navigateName;
    private int drawable;
    private Bundle bundle;
    /**
     * Taken from the source at construction and changed afterwards only by setBadge.
     */
    private String badge;
    private GaInfo ga;

    /**
     * sidebaritem must not be null. Each getter is called exactly once, so a source that builds a
     * new object per call, as CustomSideBarItem does in getGa, contributes one fixed instance
     * here.
     */
    public CopiedSideBarItem(SideBarItem sidebaritem) {
        title = sidebaritem.getSideBarTitle();
        navigateName = sidebaritem.getNavigateName();
        drawable = sidebaritem.getDrawable();
        bundle = sidebaritem.getBundle();
        badge = sidebaritem.getBadge();
        ga = sidebaritem.getGa();
    }

    /**
     * withIcon is ignored; the copy always has drawable 0, meaning no icon.
     */
    public CopiedSideBarItem(SideBarItem sidebaritem, boolean withIcon) {
        title = sidebaritem.getSideBarTitle();
        navigateName = sidebaritem.getNavigateName();
        drawable = 0;
        bundle = sidebaritem.getBundle();
        badge = sidebaritem.getBadge();
        ga = sidebaritem.getGa();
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
        return drawable;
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

    @Override
    public List<SideBarItem> getNextList() {
        return null;
    }

    @Override
    public boolean getExpend() {
        return false;
    }
}
