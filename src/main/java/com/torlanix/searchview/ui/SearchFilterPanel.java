/*
 * A filter panel holding a two-page pager with a tab strip on top. The first page edits the price
 * conditions and the second picks a category. The constructor builds and wires both pages once.
 * Afterwards callers read the current choices back as strings through getPriceRange and
 * getCategoryIds.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.search.PayAndShippingList;
import com.torlanix.data.model.search.SearchPriceRange;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.searchview.SearchFilterPagerAdapter;

import java.util.List;

/**
 * The search results' filter: a pager with the conditions (price) and the categories. The search
 * takes no payment or shipping type, so those choices are not offered.
 */
public final class SearchFilterPanel extends LinearLayout {

    private final SearchFilterView conditions;
    private final CategoryFilterView categories;

    public SearchFilterPanel(Context context, List<Category> shopCategories, SearchPriceRange priceRange) {
        super(context);
        // The conditions page starts from the given price range and from an empty payment and
        // shipping list, so it offers no choices of that kind.
        conditions = new SearchFilterView(context);
        conditions.setPriceRange(priceRange);
        conditions.setPayAndShipping(new PayAndShippingList());
        categories = new CategoryFilterView(context);
        categories.setCategories(shopCategories);

        // Pages appear in the order they are added: conditions first, then categories.
        SearchFilterPagerAdapter adapter = new SearchFilterPagerAdapter();
        adapter.addView(conditions);
        adapter.addView(categories);
        ViewPager pager = new ViewPager(context);
        // Gives the pager a unique view id so the hierarchy can save and restore its state.
        pager.setId(View.generateViewId());
        ViewPager.LayoutParams stripParams = new ViewPager.LayoutParams();
        stripParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        stripParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stripParams.gravity = Gravity.TOP;
        // The tab strip is a child of the pager itself; the TOP gravity in its
        // ViewPager.LayoutParams keeps it above the pages.
        pager.addView(new PagerTabStrip(context), stripParams);
        pager.setAdapter(adapter);
        // Fixed height of 360dp, converted to pixels for the current screen density.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(360, getResources().getDisplayMetrics())));
    }

    /** The price range as typed, "min,max" (either may be empty). */
    public String getPriceRange() {
        // Trims each bound and joins them with a comma, e.g. a min of " 100 " and an empty max
        // give "100,".
        return conditions.selectedFilter.minPrice.trim() + "," + conditions.selectedFilter.maxPrice.trim();
    }

    /** The chosen category's id, or "" for all. */
    public String getCategoryIds() {
        return categories.getCheckedIds();
    }
}
