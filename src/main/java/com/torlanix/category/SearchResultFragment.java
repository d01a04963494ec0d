/*
 * Runs a paged keyword search over the shop's sale pages and feeds the results to the inherited
 * list. Every load() bumps generation and requests index 0; load() runs on each resume and when
 * the filter is applied. The first page replaces the list with a count entry plus the results.
 * Later pages, asked for by the scroll listener through onLoadMore, are appended. total, loaded
 * and loading gate further requests, and responses from an older generation are ignored. The
 * filter dialog writes priceRange and categoryIds, which every following request sends.
 */
package com.torlanix.category;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.search.SearchPriceRange;
import com.torlanix.data.model.search.ShopSalePageBySearch;
import com.torlanix.module.base.CategoryType;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.views.EndlessScrollListener;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.searchview.ui.SearchFilterPanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop's sale pages found for a keyword ("com.torlanix.extra.searchWord"), in the order of
 * "com.torlanix.extra.orderBy" (if any), headed by the number found and loaded 40 at a time while
 * the user scrolls. The filter button narrows the search to a price range and a category.
 */
public class SearchResultFragment extends SimpleSalePageListFragment
        implements EndlessScrollListener.OnLoadMoreListener {

    /**
     * Sale pages asked for per request. With a total of 95, requests start at 0, 40 and 80, and
     * the last one returns 15.
     */
    private static final int PAGE_SIZE = 40;

    private EndlessScrollListener scrollListener;
    /**
     * TotalSize reported by the first page. It is set to loaded when a later page comes back
     * empty, which stops further paging.
     */
    private int total;
    /**
     * Number of sale pages received for the current search, not counting the count entry. It is
     * the start index of the next page request.
     */
    private int loaded;
    /**
     * True while a request of the current generation is in flight, so onLoadMore does not start a
     * second one.
     */
    private boolean loading;
    /** Counts the searches started, so that pages of an earlier search are dropped. */
    private int generation;
    /** The filter applied: "min,max" (either may be empty) and a category id, "" for none. */
    private String priceRange = "";
    private String categoryIds = "";

    /**
     * Stores the keyword, shop id and category type that request() reads. The category id is
     * always -1 here and no order is set, so a search made this way sends an empty order.
     */
    public static SearchResultFragment newInstance(String keyword, CategoryType categoryType, int shopId) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("com.torlanix.extra.searchWord", keyword);
        args.putInt("com.torlanix.extra.categoryId", -1);
        args.putSerializable("com.torlanix.extra.categoryType", categoryType);
        args.putInt("com.torlanix.extra.shopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and sets recyclerView, so the scroll listener can
        // only be attached after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        scrollListener = new EndlessScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        View filterButton = view.findViewById(R.id.salepage_simple_filter);
        // The filter button is made visible here; the base class does not touch it.
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter();
            }
        });
        return view;
    }

    /** Shows the filter with the shop's categories and the found prices; applying it searches again. */
    private void openFilter() {
        // The category list is fetched each time the filter opens. The dialog is built only in
        // onNext, so it appears only once the list arrives.
        addDisposable(TorlaNixApiClient.getCategoryList(AppConfig.getInstance().getShopId())
                .subscribeWith(new ApiSubscriber<List<Category>>() {
                    @Override
                    public void onNext(List<Category> categories) {
                        final SearchFilterPanel panel = new SearchFilterPanel(getActivity(), categories, foundPrices());
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.salepage_filter)
                                .setView(panel)
                                .setPositiveButton(R.string.search_filter_apply, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Applying stores both filter values and restarts the
                                        // search from the first page through load(). Cancel leaves
                                        // the current filter and results as they are.
                                        priceRange = panel.getPriceRange();
                                        categoryIds = panel.getCategoryIds();
                                        load();
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();
                    }
                }));
    }

    /** The lowest and highest price among the sale pages shown. */
    private SearchPriceRange foundPrices() {
        SearchPriceRange range = new SearchPriceRange();
        // first makes the first priced item seed both bounds, instead of the fields' initial
        // values. Items with a null price are skipped, and with none priced the range is returned
        // as constructed. Example: prices 300, null, 120, 450 give Min 120 and Max 450.
        boolean first = true;
        for (SalePageShort salePage : adapter.items) {
            if (salePage.Price != null) {
                range.Min = first ? salePage.Price : Math.min(range.Min, salePage.Price);
                range.Max = first ? salePage.Price : Math.max(range.Max, salePage.Price);
                first = false;
            }
        }
        return range;
    }

    @Override
    protected int getEmptyText() {
        return R.string.search_result_empty;
    }

    @Override
    protected void load() {
        // Bumping generation first makes any response still on the way from the previous search be
        // dropped. A slow old page then cannot overwrite or extend the new list.
        generation++;
        // The scroll listener is reset along with the search, so paging starts over for the new
        // list.
        scrollListener.reset();
        request(0);
    }

    @Override
    public void onLoadMore() {
        // Skipped while a page is loading or once all total sale pages are in. With total 95 and
        // loaded 80, this asks for index 80.
        if (!loading && loaded < total) {
            request(loaded);
        }
    }

    private void request(final int startIndex) {
        Bundle args = getArguments();
        // Falls back to the configured shop when no shop id was passed.
        int shopId = args.getInt("com.torlanix.extra.shopId", AppConfig.getInstance().getShopId());
        Serializable order = args.getSerializable("com.torlanix.extra.orderBy");
        // The order argument may be either of two sort types, each carrying mOrderType. Anything
        // else, including no argument, sends an empty order.
        String orderBy = order instanceof CategorySortType ? ((CategorySortType) order).mOrderType
                : order instanceof CategoryOrderBy ? ((CategoryOrderBy) order).mOrderType : null;
        // The generation is captured now and compared in the callbacks, so the answer counts only
        // if no load() ran since.
        final int requestGeneration = generation;
        loading = true;
        addDisposable(TorlaNixApiClient.getShopSalePageBySearch(shopId,
                args.getString("com.torlanix.extra.searchWord"), categoryIds, startIndex, PAGE_SIZE, true, "",
                orderBy == null ? "" : orderBy, "", priceRange, "", 0, false)
                .subscribeWith(new ApiSubscriber<ShopSalePageBySearch>() {
                    @Override
                    public void onNext(ShopSalePageBySearch result) {
                        // Stale response: loading stays as the newer request set it.
                        if (requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                        // A missing Data or SalePageList is treated as an empty page.
                        List<SalePageShort> page = result.Data == null ? null : result.Data.SalePageList;
                        int pageSize = page == null ? 0 : page.size();
                        // The first page replaces the list. Its count entry goes in front only
                        // when there are results, so an empty search leaves the list empty and
                        // showItems shows the empty text.
                        if (startIndex == 0) {
                            total = result.Data == null ? 0 : result.Data.TotalSize;
                            ArrayList<SalePageShort> items = new ArrayList<>();
                            if (pageSize > 0) {
                                SalePageCategoryAdapter.CountSalePageShort count =
                                        new SalePageCategoryAdapter.CountSalePageShort();
                                // The count entry carries the full TotalSize, not the page size:
                                // for example 95 while only 40 are listed.
                                count.count = total;
                                items.add(count);
                                items.addAll(page);
                            }
                            // loaded counts sale pages only, so the next request starts at 40, not
                            // at the adapter's 41 entries.
                            loaded = pageSize;
                            showItems(items);
                        } else if (pageSize > 0) {
                            loaded += pageSize;
                            // A copy of the page is appended to the adapter.
                            adapter.addItems(new ArrayList<>(page));
                        } else {
                            // An empty later page means fewer results came than total said.
                            // Capping total at loaded makes onLoadMore stop asking.
                            total = loaded;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handling runs even for a stale request; only the state updates
                        // below are skipped for it.
                        super.onError(t);
                        if (requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                        // Only a failed first page shows the error state. A failed later page
                        // keeps the list and leaves loaded below total, so the next onLoadMore
                        // retries the same index.
                        if (startIndex == 0) {
                            showError();
                        }
                    }
                }));
    }
}
