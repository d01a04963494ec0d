/*
 * Holds a plain sidebar entry's title, icon resource, navigation target, argument bundle, badge
 * text and analytics info. A constructor sets every field except the badge, which setBadge may
 * change later. The getters return the stored values as given, so null arguments come back as
 * null. The item never expands and has no child list, so getNextList is null and getExpend is
 * false; the subclasses reuse this state without adding any.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import java.util.List;

/**
 * 實作Side Bar item的方法
 */
public class BaseSideBarItem implements SideBarItem {

    private String title;
    private int drawable;
    private String navigateName;
    private Bundle bundle;
    /**
     * Starts null, and is the only field that changes after construction.
     */
    private String badge;
    private GaInfo ga;

    public BaseSideBarItem(String title, int drawableId, String navigateName, Bundle b, GaInfo ga) {
        super();
        this.title = title;
        drawable = drawableId;
        this.navigateName = navigateName;
        bundle = b;
        this.ga = ga;
    }

    /**
     * Variant for entries without an icon: drawable is fixed at 0, the same value the icon-less
     * items in this package return.
     */
    public BaseSideBarItem(String title, String navigateName, Bundle b, GaInfo ga) {
        super();
        this.title = title;
        this.drawable = 0;
        this.navigateName = navigateName;
        bundle = b;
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
        // Null marks a leaf with no children to expand.
        return null;
    }

    @Override
    public boolean getExpend() {
        return false;
    }

}
