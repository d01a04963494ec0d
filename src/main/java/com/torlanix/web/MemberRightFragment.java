/*
 * Web fragment that stores its member-rights title in onCreate and pushes it to the action bar
 * only in onActivityCreated.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;

/**
 * 會員權益
 */
public class MemberRightFragment extends BaseWebFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getString(R.string.member_right_announcement);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setActionBarTitle(title);
	}

}
