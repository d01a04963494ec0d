/*
 * Base for pull-to-refresh fragments. The subclass inflates the layout with inflateRefreshLayout,
 * then calls setupRefreshLayout to color the spinner and register itself as the refresh listener.
 * The field is cleared when the view is destroyed, and isRefreshing and stopRefreshing check for
 * null, so they tolerate a missing layout.
 */
package com.torlanix.module.base.app;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.CmsColorManager;
import res.module.base.ids.R;

/**
 * Provides base implementation for {@link android.support.v4.widget.SwipeRefreshLayout}.
 */
public abstract class SwipeRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	public SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public void onDestroyView() {
		// Dropping the reference lets the destroyed view be collected, and later calls see null.
		swipeRefreshLayout = null;
		super.onDestroyView();
	}

	protected final SwipeRefreshLayout inflateRefreshLayout(LayoutInflater inflater, ViewGroup container) {
		this.swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.swipe_refresh_widget, container, false);
		return swipeRefreshLayout;
	}

	/**
	 * Must run after inflateRefreshLayout, because the layout is dereferenced without a null
	 * check.
	 */
	public void setupRefreshLayout() {
		swipeRefreshLayout.setColorSchemeColors(
				CmsColorManager.getInstance().getBlack20Color(
						getContext().getResources().getColor(R.color.bg_common_pullrefresh)));
		swipeRefreshLayout.setOnRefreshListener(this);
	}

	public boolean isRefreshing() {
		return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
	}

	public void resetRefreshing() {
		stopRefreshing();
	}

	public void stopRefreshing() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}
}
