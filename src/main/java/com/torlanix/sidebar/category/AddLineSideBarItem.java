/*
 * A leaf sidebar entry whose title comes from a string resource and whose navigate name is the
 * fixed key "sidebaraddLine". It has no icon, badge, bundle or children; only the analytics info
 * passed to the constructor differs between instances.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import com.torlanix.AppGlobals;
import com.torlanix.R;

import java.util.List;

public final class AddLineSideBarItem implements SideBarItem {

    /**
     * Supplied by the caller and returned unchanged by getGa; the constructor does not check it,
     * so it may be null.
     */
    private GaInfo ga;

    public AddLineSideBarItem(GaInfo ga) {
        this.ga = ga;
    }

    @Override
    public void setExpend(boolean expend) {
        // DO NOTHING
    }

    @Override
    public List<SideBarItem> getNextList() {
        return null;
    }

    @Override

    public boolean getExpend() {
        return false;
    }

    @Override
    public String getSideBarTitle() {
        return AppGlobals.application.getString(R.string.sidebar_item_addline);
    }

    @Override
    public int getDrawable() {
        return 0;
    }

    @Override
    public String getNavigateName() {
        return "sidebaraddLine";
    }

    @Override
    public void setBadge(String badge) {
        // Do nothing
    }

    @Override
    public String getBadge() {
        return null;
    }

    @Override
    public Bundle getBundle() {
        return null;
    }

    @Override
    public GaInfo getGa() {
        return ga;
    }

}
