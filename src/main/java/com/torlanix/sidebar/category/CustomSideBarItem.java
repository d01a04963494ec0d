package com.torlanix.sidebar.category;

import android.os.Bundle;

import com.torlanix.data.model.cms.attribute.customsidebar.CustomSideBarFirstLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry built from a CMS custom sidebar level; its link URL is passed on in the bundle.
 */
public final class CustomSideBarItem implements SideBarItem {

    private String title;
    private List<CustomSideBarItem> nextList;

    /**
     * Package-visible so CustomSideBarLinkItem can rebuild the link from the same level.
     */
    CustomSideBarFirstLevel firstLevel;

    private final Bundle bundle;
    private String url;
    private boolean expanded;

    /**
     * parentLevel must not be null. secondLevelList may be null, and then the next list is empty.
     */
    public CustomSideBarItem(CustomSideBarFirstLevel parentLevel, List<CustomSideBarFirstLevel> secondLevelList) {
        super();

        this.firstLevel = parentLevel;
        title = parentLevel.getText();
        url = parentLevel.getLinkUrl();


        // second-level entries become child items, shown when this item is expanded
        nextList = new ArrayList<>();
        if (secondLevelList != null) {
            for (CustomSideBarFirstLevel child : secondLevelList) {
                nextList.add(new CustomSideBarItem(child, null));
            }
        }

        // The bundle is built once; a URL that is null is stored as null under the key.
        bundle = new Bundle();
        bundle.putString("com.torlanix.cms.customlinkurl", url);
    }


    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#setExpend(boolean)
    */
    @Override
    public void setExpend(boolean expend) {
        // Only this item keeps its expanded state; most other items ignore it.
        expanded = expend;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#setBadge(java.lang.String)
    */
    @Override
    public void setBadge(String badge) {
        // n/a
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getSideBarTitle()
    */
    @Override
    public String getSideBarTitle() {
        return title;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getNextList()
    */
    @Override
    public List<? extends SideBarItem> getNextList() {
        return nextList;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getExpend()
    */
    @Override
    public boolean getExpend() {
        return expanded;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getDrawable()
    */
    @Override
    public int getDrawable() {
        return 0;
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
     * @see com.torlanix.sidebar.category.SideBarItem#getNavigateName()
    */
    @Override
    public String getNavigateName() {
        // All custom entries share this navigation key, so only the bundle URL tells them apart.
        return "CustomSidebar";
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getGa()
    */
    @Override
    public GaInfo getGa() {
        // A new GaInfo is made on each call, with the title as the action and the default sidebar
        // category.
        return new GaInfo(title, "");
    }

}
