package com.torlanix.sidebar.category;

import android.os.Bundle;

import com.torlanix.R;

import java.util.List;

/**
 * A fixed sidebar entry with no state. It returns a drawable resource as its icon, an empty string
 * as its title and the key "SideBarGoToMall" as its navigate name, with no bundle, badge,
 * analytics info or children.
 */
public final class GoToMallSideBarItem implements SideBarItem {

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getDrawable()
    */
    @Override
    public int getDrawable() {
        return R.drawable.bg_sidebar_91app;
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
     * @see com.torlanix.sidebar.category.SideBarItem#getNavigateName()
    */
    @Override
    public String getNavigateName() {
        // A plain key rather than a class name, unlike FavoriteSideBarItem or MessageSideBarItem.
        return "SideBarGoToMall";
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBundle()
    */
    @Override
    public Bundle getBundle() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getSideBarTitle()
    */
    @Override
    public String getSideBarTitle() {
        // Empty rather than null, unlike EmptySideBarItem, so callers get a non-null string.
        return "";
    }

    @Override
    public void setExpend(boolean expend) {
        // empty
    }

    @Override
    public GaInfo getGa() {
        return null;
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
