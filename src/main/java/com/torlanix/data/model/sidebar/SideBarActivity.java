/*
 * Describes one side-bar menu entry whose title and icon come from app resources and which opens
 * ActivityDetailActivity, passed by class name. It has no badge or bundle. It only remembers
 * whether it is expanded, and it builds its tracking info from a string resource on each getGa
 * call.
 */
package com.torlanix.data.model.sidebar;

import android.os.Bundle;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.sidebar.category.GaInfo;
import com.torlanix.sidebar.category.SideBarItem;

import java.util.ArrayList;
import java.util.List;

public class SideBarActivity implements SideBarItem {

    ArrayList<SideBarItem> mNextList = new ArrayList<SideBarItem>();

    public SideBarActivity() {
	}
	@Override
	public String getSideBarTitle() {
		return AppGlobals.appContext.getString(R.string.main_new_act);
	}


	@Override
	public String getBadge() {
		return null;
	}

	@Override
	public void setBadge(String text) {

	}

	@Override
	public Bundle getBundle() {
		return null;
	}


	@Override
	public List<SideBarItem> getNextList() {
		// Returns the live list, so callers that add to it change this entry's children.
		return this.mNextList;
	}


	@Override
	public int getDrawable() {
		return R.drawable.sidebar_event;
	}


	@Override
	public String getNavigateName() {
		return ActivityDetailActivity.class.getName();
	}

	private boolean isExpend;

	@Override
	public void setExpend(boolean isExpend) {
		this.isExpend = isExpend;
	}

	@Override
	public boolean getExpend() {
		return this.isExpend;
	}


	@Override
	public GaInfo getGa() {
		GaInfo ga = new GaInfo(AppGlobals.appContext.getString(R.string.ga_sidebar_action_activity));
		return ga;
	}

}
