/*
 * Supplies a toolbar search button as a menu action view. The inflated layout is tinted with the
 * sub-theme icon color, and a tap on either the layout or its button logs an analytics event and
 * opens search.
 */
package com.torlanix.module.base.menu.searchview;

import app.base.res.generated.R;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.core.drawable.DrawableHelper;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;

public class SearchActionProvider extends ActionProvider implements View.OnClickListener {

	/**
	 * Assigned in onCreateActionView; subclasses restyle it after calling the base method.
	 */
	protected ImageButton searchButton;

	public SearchActionProvider(Context context) {
		super(context);
	}

	@Override
	public View onCreateActionView() {
		// Inflated with no parent, so layout params from the XML root are not applied here.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.action_view_search, null);
		searchButton = (ImageButton) view.findViewById(R.id.action_search);
		DrawableHelper.getInstance().tintButton(searchButton,
					  CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
					  CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));
		view.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		return view;
	}

	/**
	 * The event is sent before navigation, and the navigation context comes from the tapped view.
	 */
	@Override public void onClick(View view) {
		AnalyticsTracker.getInstance().sendEvent(getContext().getString(R.string.ga_category_navibar),
				getContext().getString(R.string.ga_navibar_action_search));
		AppNavigator.openSearch(view.getContext());
	}
}
