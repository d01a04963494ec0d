/*
 * A leaf entry that stores the title, navigate name, argument bundle and analytics info given at
 * construction and returns them unchanged. It keeps a badge that setBadge can replace. Its only
 * constructor fixes drawable at 0, so it has no icon, and it never expands.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import java.util.List;

public final class LinkSideBarItem implements SideBarItem {


    private String title;
    public String label;
    /**
     * Null until setBadge is called; it is the only field here that a SideBarItem method changes
     * after construction.
     */
    private String badge;
    private String navigateName;
    private Bundle bundle;
    private GaInfo ga;
    /**
     * Set only by the constructor, and always to 0.
     */
    private int drawable;

    /**
     * Null arguments are stored as given and come back as null from the getters.
     */
    public LinkSideBarItem(String title, String navigateName, Bundle b, GaInfo ga) {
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
        // Null marks a leaf, which matches getExpend always returning false.
        return null;
    }

    @Override
    public boolean getExpend() {
        return false;
    }

}
