/*
 * A section heading that carries only text. The constructor stores the title, and every other
 * method returns null, 0 or false or ignores its argument, so the item has no icon, destination,
 * badge, bundle, analytics info or children.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import java.util.List;

/**
 * Title only
 */
public final class TitleSideBarItem implements SideBarItem {

    private String title;

    /**
     * The title is stored as given and may be null.
     */
    public TitleSideBarItem(String title) {
        super();
        this.title = title;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getSideBarTitle()
    */
    @Override
    public String getSideBarTitle() {
        return title;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getDrawable()
    */
    @Override
    public int getDrawable() {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getNavigateName()
    */
    @Override
    public String getNavigateName() {
        // Null navigate name, as in CategorySideBarItem and EmptySideBarItem.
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

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBundle()
    */
    @Override
    public Bundle getBundle() {
        // Null, like getGa, because the heading holds only its title.
        return null;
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
        // Null marks the heading as a leaf.
        return null;
    }

    @Override
    public boolean getExpend() {
        return false;
    }

}
