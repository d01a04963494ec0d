/*
 * Host activity that shows one BaseWebFragment, named by intent extras, in content_frame and wires
 * the toolbar to it. Back presses go first to a fragment implementing BackHandler. The refresh
 * menu item calls a fragment implementing RefreshHandler. Both are looked up by container id when
 * the event happens. The toolbar's navigation icon closes the page directly.
 */
package com.torlanix.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.torlanix.R;
import com.torlanix.module.base.activity.ActivityExtras;
import com.torlanix.module.base.activity.BaseActivity;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.theme.ThemeStyler;

public class WebViewContentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_holder);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Both tint arguments receive the same sub-theme colour.
		toolbar.setNavigationIcon(ThemeStyler.tintDrawable(getResources().getDrawable(R.drawable.btn_navi_cancel), CmsColorManager.getInstance()
				.getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
				CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color)));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skips the fragment's own back handling and closes the page directly
				WebViewContentActivity.super.onBackPressed();
			}
		});

		String targetClassName = getIntent().getStringExtra("com.torlanix.extra.targetName");
		Bundle args = getIntent().getBundleExtra("com.torlanix.extra.targetArguments");
		// A missing arguments bundle is replaced by an empty one, so prepareArguments always gets
		// a non-null Bundle.
		if (args == null) {
			args = new Bundle();
		}
		ActivityExtras.prepareArguments(args);

		// Runs only on a fresh start. After recreation, the fragment manager restores the existing
		// fragment, and adding another would stack a duplicate in content_frame.
		if (savedInstanceState == null) {
			Fragment fragment;
			fragment = Fragment.instantiate(this, targetClassName, args);

			// Any fragment that is not a BaseWebFragment stops the launch with a RuntimeException
			// before navigation.
			if (!(fragment instanceof BaseWebFragment)) {
				throw new RuntimeException("必須是WebViewWithControlsFragment 才能使用該Activity");
			}

			FragmentNavigator fragmentNavigator = FragmentNavigator.create();
			fragmentNavigator.fragment = fragment;
			fragmentNavigator.containerId = R.id.content_frame;
			fragmentNavigator.setCustomAnimations(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left,
					R.anim.leave_right).navigate(this);
		}
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Example: a fragment reporting canHandleBack true consumes the press. A false answer, or
		// a fragment without BackHandler, falls through to the default back behaviour.
		if (fragment instanceof BackHandler) {
			BackHandler handler = (BackHandler) fragment;

			if (handler.canHandleBack()) {
				handler.handleBack();
				return;
			}
		}

		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_menu, menu);
		// Only the refresh icon is tinted, with the same sub-theme colour as the navigation icon.
		ThemeStyler.tintMenuIcon(menu.findItem(R.id.action_refresh),
				CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_refresh) {
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			if (fragment instanceof RefreshHandler) {
				((RefreshHandler) fragment).onRefresh();
			}
		}

		// Refresh is not reported as consumed; the base result is returned for every item.
		return super.onOptionsItemSelected(item);
	}
}
