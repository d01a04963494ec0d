/*
 * A category header in the sidebar that carries only a title and a public list of SideBarItemData
 * children. Every SideBarItem method except getSideBarTitle returns null, 0 or false, or does
 * nothing. The children are not exposed through getNextList, so code that walks items by
 * getNextList sees this header as a leaf and must read the children field directly.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 類別
 */
public final class CategorySideBarItem implements SideBarItem {

    private String title;
    /**
     * Public and held by reference, so changes the caller makes to the list after construction
     * show up here; it is null if the caller passed null.
     */
    public ArrayList<SideBarItemData> children;

    public CategorySideBarItem(String title, ArrayList<SideBarItemData> children) {
        super();
        this.title = title;
        this.children = children;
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
        // Null: the header names no navigation target of its own, as getBundle and getGa are also
        // null.
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBundle()
    */
    @Override
    public Bundle getBundle() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getGa()
    */
    @Override
    public GaInfo getGa() {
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
     * @see com.torlanix.sidebar.category.SideBarItem#setExpend(boolean)
    */
    @Override
    public void setExpend(boolean expend) {

    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getNextList()
    */
    @Override
    public List<SideBarItem> getNextList() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getExpend()
    */
    @Override
    public boolean getExpend() {
        return false;
    }

}
