/*
 * Turns a CustomSideBarItem into a leaf link. It reads the source's first-level entry for the
 * title and link URL, keeps the source's analytics info, and puts the URL into a new Bundle under
 * the same key CustomSideBarItem uses. Its navigate name is the same "CustomSidebar" value, so
 * both items carry the same navigate name and argument key. This one never expands, and
 * getNextList returns null.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import com.torlanix.data.model.cms.attribute.customsidebar.CustomSideBarFirstLevel;

import java.util.List;

public final class CustomSideBarLinkItem implements SideBarItem {

    private CustomSideBarFirstLevel firstLevel;
    private String title;
    private GaInfo ga;
    private String url;
    private Bundle bundle;

    /**
     * The argument must be a CustomSideBarItem, or the cast throws ClassCastException, and its
     * firstLevel must be non-null. The source's getGa builds a new GaInfo from its title with an
     * empty label, and that single instance is kept here.
     */
    public CustomSideBarLinkItem(SideBarItem sidebarItem) {
        super();
        this.firstLevel = ((CustomSideBarItem) sidebarItem).firstLevel;
        title = firstLevel.getText();
        url = firstLevel.getLinkUrl();
        ga = sidebarItem.getGa();


        bundle = new Bundle();
        // Uses the same key as CustomSideBarItem's bundle, so code that reads the link URL works
        // for either item.
        bundle.putString("com.torlanix.cms.customlinkurl", url);
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getNextList()
    */
    @Override
    public List<? extends SideBarItem> getNextList() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#setExpend(boolean)
    */
    @Override
    public void setExpend(boolean expend) {
        // n/a
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getExpend()
    */
    @Override
    public boolean getExpend() {
        return false;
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
        return "CustomSidebar";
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
        return null;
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

}
