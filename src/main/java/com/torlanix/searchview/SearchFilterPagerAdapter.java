/*
 * Serves a list of pre-built views as ViewPager pages. instantiateItem adds the page's view to the
 * container and destroyItem removes it, so the same view objects are reused instead of recreated.
 */
package com.torlanix.searchview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.searchview.ui.CategoryFilterView;
import com.torlanix.searchview.ui.SearchFilterView;

import java.util.ArrayList;

public final class SearchFilterPagerAdapter extends PagerAdapter {

    private ArrayList<View> views = new ArrayList<>();

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity matches what instantiateItem returned.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The tab title depends on the view's class. Any other view falls back to the superclass
        // title.
        View view = this.views.get(position);
        if (view instanceof SearchFilterView) {
            return AppGlobals.context.getResources().getString(R.string
                    .search_filter_choose_condition);
        } else if (view instanceof CategoryFilterView) {
            return AppGlobals.context.getResources().getString(R.string
                    .search_filter_category);
        } else {
            return super.getPageTitle(position);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.views.get(position));
    }

    public void addView(View view) {
        // Appending notifies the pager so that its page count refreshes.
        this.views.add(view);
        this.notifyDataSetChanged();
    }
}
