/*
 * Shows search results for one keyword in a fragment under a themed toolbar. The keyword comes
 * from a system search intent or from a named extra, and is passed with the configured shop id to
 * SearchResultFragment. The options menu is inflated here, the cart badge is refreshed on resume,
 * and the screen view is tracked on each start.
 */
package com.torlanix.searchview;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.R;
import com.torlanix.category.SearchResultFragment;
import com.torlanix.module.base.CategoryType;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.menu.MenuUtils;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.base.retrofit.activity.BaseApiActivity;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.config.AppConfig;
import com.torlanix.theme.ThemeStyler;

public class SearchViewNavContentsActivity extends BaseApiActivity {

    private MenuItem searchMenuItem;
    private MenuItemController menuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.searchview_nav_contents);

        Toolbar toolbar = this.findViewById(R.id.activity_main_toolbar);
        toolbar.setNavigationIcon(ThemeStyler.tintDrawable(
                this.getResources().getDrawable(R.drawable.btn_navi_back),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color)));
        this.setSupportActionBar(toolbar);

        // Get the intent, verify the action and get the query
        Intent intent = getIntent();
        final String keywords;
        // A system search intent carries its text in SearchManager.QUERY and is saved to history.
        // Any other launch reads the keyword extra and saves nothing.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            SearchHistory.addHistory(this, query, "historyItem");
            keywords = query;
        } else {
            keywords = getIntent().getStringExtra("com.torlanix.searchview.SEARCH_KEYWORD");
        }

        this.showResultFragment(keywords);

    }

    private void showResultFragment(final String query) {

        // The fragment is placed in result_layout_fragment, with the navigator's common arguments
        // added before navigating.
        FragmentNavigator navigator = FragmentNavigator.create();
        navigator.fragment = SearchResultFragment
                .newInstance(query, CategoryType.Shop,
                        AppConfig.getInstance()
                                .getShopId());
        navigator.containerId = R.id.result_layout_fragment;
        navigator.withCommonArguments()
                .navigate(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuUtils.inflateMenu(this, menu);
        // menuHelper stays null until the menu is created, hence the null check in onResume.
        menuHelper = new MenuItemController(menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (searchMenuItem != null && searchMenuItem.expandActionView()) {
            searchMenuItem.collapseActionView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracked in onStart, so every return to this screen counts as another view.
        final String screenName = this.getString(R.string.ga_screen_name_search_page);
        AnalyticsTracker.getInstance().trackScreen(screenName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (menuHelper != null) {
            menuHelper.updateCartBadge();
        }
    }
}
