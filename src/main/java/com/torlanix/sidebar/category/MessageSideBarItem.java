/*
 * A messages entry that navigates to NotifyFragment by class name and returns a new empty Bundle
 * on each call. It uses a fixed drawable, takes its title from the constructor, and holds a badge
 * that setBadge replaces.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.notify.NotifyFragment;

import java.util.List;

public final class MessageSideBarItem implements SideBarItem {

    private String title;
    private String badge;

    public MessageSideBarItem(String title) {
        this.title = title;
    }

    @Override
    public String getSideBarTitle() {
        return title;
    }

    @Override
    public int getDrawable() {
        return R.drawable.sidebar_message;
    }

    @Override
    public String getNavigateName() {
        return NotifyFragment.class.getName();
    }

    @Override
    public Bundle getBundle() {
        return new Bundle();
    }

    @Override
    public GaInfo getGa() {
        // Builds a new GaInfo on each call through the one-argument constructor, so it gets the
        // sidebar category resource and an empty label.
        return new GaInfo("訊息通知與公告");
    }

    @Override
    public void setBadge(String badge) {
        this.badge = badge;
    }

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
