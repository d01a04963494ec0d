/*
 * A fixed entry whose title comes from a string resource and whose navigate name is
 * WorkerFragment's class name. Only the analytics info passed to the constructor varies, and the
 * item has no icon, bundle, badge or children.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.notifysettings.referee.WorkerFragment;

import java.util.List;

public final class RefereeSideBarItem implements SideBarItem {

    /**
     * Returned unchanged by getGa; it may be null.
     */
    private GaInfo ga;

    public RefereeSideBarItem(GaInfo g) {
        ga = g;
    }

    @Override
    public void setExpend(boolean expend) {
        // empty
    }

    @Override
    public List<? extends SideBarItem> getNextList() {
        return null;
    }

    @Override
    public boolean getExpend() {
        return false;
    }

    @Override
    public GaInfo getGa() {
        return ga;
    }

    @Override
    public String getSideBarTitle() {
        return AppGlobals.application.getString(R.string.sidebar_referee);
    }

    @Override
    public int getDrawable() {
        return 0;
    }

    @Override
    public String getNavigateName() {
        return WorkerFragment.class.getName();
    }

    @Override
    public Bundle getBundle() {
        // Returns null rather than an empty Bundle, unlike FavoriteSideBarItem and
        // MessageSideBarItem.
        return null;
    }

    @Override
    public String getBadge() {
        return null;
    }

    @Override
    public void setBadge(String badge) {
        // empty
    }

}
