/*
 * Hosts one content fragment under a toolbar whose back arrow is tinted from the CMS sub-theme and
 * runs the same back handling as the system key. onCreate builds the toolbar and, if the subclass
 * supplies a fragment, places it in the content frame with slide animations. The options menu
 * creates a MenuItemController, which refreshes the cart badge on resume and whenever an
 * EventMessage arrives between onStart and onStop. Back presses and finish both consult the
 * fragment currently in the content frame.
 */
package com.torlanix.module.base.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.torlanix.module.base.ContentFragment;
import com.torlanix.module.base.event.EventMessage;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.base.core.drawable.DrawableHelper;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.menu.MenuUtils;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.Condition;
import res.module.base.ids.R;
import de.greenrobot.event.EventBus;

/**
 * Activity that shows a content fragment under a toolbar.
 */
public abstract class BaseActivity extends AppActivity {
	private MenuItemController menuHelper;
	private MenuItem searchMenuItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView, which is why
		// this call comes first.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_holder);

		// Apply toolbar settings
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// An empty title keeps the toolbar from showing the activity label.
		toolbar.setTitle("");
		this.setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Override navigation icon.
		Drawable d = getResources().getDrawable(R.drawable.btn_navi_back);
		// Both tint colors use the same key and the same fallback color resource.
		int iconColor = CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color);
		int secondaryIconColor = CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color);
		d = DrawableHelper.getInstance().tintDrawable(d, iconColor, secondaryIconColor);

		toolbar.setNavigationIcon(d);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				onBackPressed();
			}
		});

		// A null fragment leaves the content frame empty, and nothing is navigated.
		Fragment f = getContentFragment();
		if (f != null) {
			FragmentNavigator navigator = FragmentNavigator.create();
			navigator.fragment = f;
			navigator.containerId = R.id.content_frame;
			navigator.setCustomAnimations(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right)
					.withCommonArguments()
					.navigate(this);
		}
	}

	/**
	 * Gets content fragment.
	 *
	 * @return Content fragment.
	 */
	public abstract Fragment getContentFragment();

	@Override
	protected void onResume() {
		super.onResume();
		// menuHelper stays null until onCreateOptionsMenu runs, so the badge update is skipped on
		// a resume that happens before the menu exists.
		if (menuHelper != null) {
			menuHelper.updateCartBadge();
		}
	}

	@Override
	public void onStart() {
		// Registering here and unregistering in onStop limits onEventMainThread delivery to the
		// started period. The second argument is the EventBus subscriber priority.
		EventBus.getDefault().register(this, 0);
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

		EventBus.getDefault().unregister(this);
		if (searchMenuItem != null && searchMenuItem.expandActionView()) {
			searchMenuItem.collapseActionView();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		// If the content-frame fragment implements Condition and reports isSatisfied, the back
		// press is consumed and the activity stays. Otherwise the default back handling runs.
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (f instanceof Condition && ((Condition) f).isSatisfied()) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuUtils.setupMenu(this, menu);
		// Each menu recreation replaces the controller, and the search item is kept for onStop.
		menuHelper = new MenuItemController(menu);
		searchMenuItem = menu.findItem(R.id.action_search);
		return true;
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(EventMessage message) {
		if (menuHelper != null) {
			menuHelper.updateCartBadge();
		}
	}

	@Override
	public void finish() {
		// A ContentFragment in the content frame gets its onFinish callback before the activity
		// finishes.
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (f instanceof ContentFragment) {
			((ContentFragment) f).onFinish();
		}
		super.finish();
	}
}
