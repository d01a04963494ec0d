/*
 * Runs the search entry screen: a themed toolbar and SearchView, a list driven by SearchAdapter,
 * and two server requests. onCreate loads hot keywords and rebuilds the list from the history
 * block and one hot-keyword row. Each text change moves the rows between history mode (searchMode
 * 0) and suggestion mode (1), then pushes the text into queryProcessor. A switchMap on that
 * processor fetches search terms and hands them to showSuggestions. All subscriptions live in one
 * ApiService and are cleared in onPause; the next text change re-subscribes. Clicked keywords are
 * saved to SearchHistory and opened through AppRouter.
 */
package com.torlanix.searchview;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.search.SearchTerm;
import com.torlanix.data.model.search.ShopHotKeywordList;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.activity.BaseApiActivity;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.NetworkUtils;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.searchview.item.HotSuggestItem;
import com.torlanix.searchview.item.SearchHeaderItem;
import com.torlanix.searchview.item.SearchItem;
import com.torlanix.theme.ThemeStyler;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;

public class SearchPageActivity extends BaseApiActivity {

    /**
     * Latest server suggestions for the current text, reused by onResume to rebuild the suggestion
     * rows.
     */
    @SuppressWarnings("CanBeFinal")
    private ArrayList<String> historyList = new ArrayList<>();

    ArrayList<String> hotKeywordList = new ArrayList<>();

    SearchAdapter adapter;

    private RecyclerView recyclerView;

    int searchMode; // 0-default, 1-suggestion
    ProgressBar progressBar;
    /**
     * Replaced by each call to setupQuerySubscription, and completed when a query is submitted.
     */
    @SuppressWarnings("all")
    PublishProcessor<String> queryProcessor;

    /**
     * Collects every request subscription so that onPause can cancel them together.
     */
    private ApiService disposables = new ApiService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);

        Toolbar toolbar = this.findViewById(R.id.activity_main_toolbar);
        // The back icon is tinted with the sub-theme navigation color and falls back to the
        // default sub-theme color.
        toolbar.setNavigationIcon(ThemeStyler.tintDrawable(
                this.getResources().getDrawable(R.drawable.btn_navi_back),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color)));

        this.setSupportActionBar(toolbar);
        this.setToolbarTitle(getString(R.string.search_page_title));

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setHomeButtonEnabled(true);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        SearchView searchView = findViewById(R.id.searchView);
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        ThemeStyler.tintSearchView(searchView);

        // Setup search suggestions
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);

        // Reaches the SearchView's inner text field by its appcompat id to color the text and
        // hint. This is skipped if the field is not found.
        EditText searchPlate = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        if (searchPlate != null) {
            searchPlate.setTextColor(CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviSearchFontColor(), R.color.default_sub_theme_color));
            searchPlate.setHintTextColor(CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviSearchFontColor(), R.color.default_sub_theme_color));
        }

        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query != null) {
                    // Completing the processor ends the suggestion stream. The next text change
                    // then finds no subscribers and builds a fresh one.
                    queryProcessor.onComplete();

                    ShoppingAnalytics.trackSearch(AppGlobals.context, query);
                    ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_data_category_search),
                            getString(R.string.ga_data_action_search_search),
                            query);
                }
                // Returning false lets the SearchView run its default submit action. The main
                // activity is opened only when the network is available.
                if (NetworkUtils.isNetworkAvailable()) {
                    AppRouter.startMainActivity(SearchPageActivity.this);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Rows change only when the text crosses between empty and non-empty. Typing
                // further characters keeps the mode and only refreshes suggestions.
                if ("".equals(newText) && searchMode == 1) {
                    // switch from suggestionMode to EmptyStringMode
                    adapter.removeTransientItems();
                    ArrayList<SearchItem> historyItems = adapter.buildHistoryItems();
                    adapter.items.addAll(0, historyItems);
                    adapter.notifyItemRangeInserted(0, historyItems.size());

                    searchMode = 0;
                } else if (!"".equals(newText) && searchMode == 0) {
                    // switch from EmptyStringMode to suggestionMode
                    // remove real history
                    adapter.removeHistoryEntries();
                    searchMode = 1;
                }

                // Re-subscribes after a submit completed the processor or onPause cleared the
                // subscription.
                if (!queryProcessor.hasSubscribers()) {
                    setupQuerySubscription();
                }

                queryProcessor.onNext(newText);
                // showSuggestions reads this when results arrive, to pick matching history
                // entries.
                adapter.query = newText;
                return true;
            }
        });
        setupQuerySubscription();

        //progress
        progressBar = this.findViewById(R.id.search_progressbar);

        //suggestion list
        recyclerView = this.findViewById(R.id.search_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));

        adapter = new SearchAdapter(this);
        // Must be set before any row is clicked, because the adapter forwards clicks to it.
        adapter.listener = suggestionListener;
        recyclerView.setAdapter(adapter);

        //normal mode.
        searchMode = 0;

        disposables.add(TorlaNixApiClient.getShopHotKeywordList(AppConfig.getInstance().getShopId(), 12)
                .subscribeWith(new ApiSubscriber<ShopHotKeywordList>() {
                    @Override
                    public void onNext(ShopHotKeywordList shopHotKeywordList) {

                        // Only a response whose return code equals API0001 is applied. Any other
                        // leaves the progress bar showing and the rows unchanged.
                        if (ApiErrorCode.API0001.toString().equals(shopHotKeywordList.ReturnCode)) {
                            progressBar.setVisibility(View.GONE);
                            hotKeywordList.clear();
                            hotKeywordList.addAll(shopHotKeywordList.Data);

                            // The adapter shares this list instance.
                            adapter.hotKeywords = hotKeywordList;
                            // Rebuilds all rows: history block first (only while no text is
                            // typed), then a header and a single row holding every hot keyword.
                            adapter.items.clear();
                            ArrayList<SearchItem> historyItems = adapter.buildHistoryItems();
                            if (!historyItems.isEmpty() && searchMode == 0) {
                                adapter.items.addAll(historyItems);
                            }
                            if (!adapter.hotKeywords.isEmpty()) {
                                adapter.items.add(new SearchHeaderItem(adapter.context.getString(R.string.search_hot_suggest)));
                                adapter.items.add(new HotSuggestItem(adapter.hotKeywords));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the suggestion rows from the last results when returning in suggestion mode,
        // since onPause cancelled the pending request.
        if (searchMode == 1) {
            adapter.showSuggestions(historyList);
        }
    }

    /**
     * switchMap drops the request for an older query once a newer one arrives, so only the latest
     * text's terms reach the list. Empty text and failed requests both emit nothing, which leaves
     * the current rows in place and keeps the stream alive after an error.
     */
    void setupQuerySubscription() {
        queryProcessor = PublishProcessor.create();
        disposables.add(queryProcessor
                .switchMap(new Function<String, Flowable<ArrayList<SearchTerm>>>() {
                    @Override
                    public Flowable<ArrayList<SearchTerm>> apply(@NonNull String query) throws Exception {
                        if (query.isEmpty()) {
                            return Flowable.empty();
                        }
                        return TorlaNixApiClient.getSearchTermList(query, AppConfig.getInstance().getShopId())
                                .onErrorResumeNext(new Function<Throwable, Flowable<? extends ArrayList<SearchTerm>>>() {
                                    @Override
                                    public Flowable<? extends ArrayList<SearchTerm>> apply(@NonNull Throwable throwable) throws Exception {
                                        return Flowable.empty();
                                    }
                                });
                    }

                })
                .subscribeWith(new ApiSubscriber<ArrayList<SearchTerm>>() {
                    @Override
                    public void onNext(ArrayList<SearchTerm> searchTermArrayList) {
                        // Each result replaces the previous suggestions, using each term's
                        // toString() as its text.
                        historyList.clear();
                        for (SearchTerm searchTerm : searchTermArrayList) {
                            historyList.add(searchTerm.toString());
                        }
                        adapter.showSuggestions(historyList);
                        // Scrolls to the top, where showSuggestions inserted the new rows.
                        recyclerView.smoothScrollToPosition(0);
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the subscriptions added through disposables. The text-change check re-subscribes
        // queries later.
        disposables.compositeDisposable.clear();
    }

    /**
     * History and suggestion clicks both save the keyword to history and open its search. They
     * differ only in the analytics action.
     */
    SearchAdapter.SearchItemListener suggestionListener = new SearchAdapter.SearchItemListener() {
        @Override
        public void onHotKeywordClick(String item) {
            ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_data_category_search),
                    getString(R.string.ga_data_action_search_hot_suggest),
                    item);

            // Hot keywords open a search but are not added to history.
            AppRouter.openSearchKeyword(SearchPageActivity.this, item);
        }

        @Override
        public void onItemClick(SearchItem item, int position) {

            switch (item.getViewType()) {
                case 1: // search history
                    ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_data_category_search),
                            getString(R.string.ga_data_action_search_history), item.getValue().toString());

                    SearchHistory.addHistory(SearchPageActivity.this, item.getValue().toString(), "historyItem");
                    AppRouter.openSearchKeyword(SearchPageActivity.this, item.getValue().toString());
                    break;
                case 4: // search suggestion
                    ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_data_category_search),
                            getString(R.string.ga_data_action_search_suggest), item.getValue().toString());

                    SearchHistory.addHistory(SearchPageActivity.this, item.getValue().toString(), "historyItem");
                    AppRouter.openSearchKeyword(SearchPageActivity.this, item.getValue().toString());
                    break;
                default:
            }

        }
    };
}
