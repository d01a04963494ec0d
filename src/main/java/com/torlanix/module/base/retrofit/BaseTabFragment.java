/*
 * Inflates a layout with a SlidingTabLayout and a ViewPager, collects each tab's title, class and
 * arguments, and hands the tabs to a FragmentPagerAdapter on the child fragment manager. Call
 * order matters: onCreateView empties the list and finds the views, subclasses call addTab for
 * every tab, then setupTabs. The page-change callbacks are empty, for subclasses to override.
 */
package com.torlanix.module.base.retrofit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.module.base.toolbartab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment of tabs: a tab row over pages, one child fragment per tab. Subclasses add the tabs
 * with {@link #addTab} once the view exists, then call {@link #setupTabs()}.
 */
public class BaseTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /** One tab: its title and the fragment class shown in it with its arguments. */
    private static final class Tab {
        final String title;
        final Class<? extends Fragment> fragmentClass;
        /**
         * Passed unchanged to the fragment when it is instantiated; may be null.
         */
        final Bundle args;

        Tab(String title, Class<? extends Fragment> fragmentClass, Bundle args) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    /**
     * Read live by the adapter; positions follow insertion order, so the first tab added is page
     * 0.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Emptied on each new view, so a recreated view does not show every tab twice.
        tabs.clear();
        View root = inflater.inflate(R.layout.base_tab_fragment, container, false);
        tabLayout = (SlidingTabLayout) root.findViewById(R.id.base_tab_layout);
        viewPager = (ViewPager) root.findViewById(R.id.base_tab_viewpager);
        return root;
    }

    protected void addTab(String title, Class<? extends Fragment> fragmentClass, Bundle args) {
        tabs.add(new Tab(title, fragmentClass, args));
    }

    /** Shows the tabs added so far. */
    protected void setupTabs() {
        // Uses the child manager so the tab fragments belong to this fragment. Call this only
        // after onCreateView, since the views are found there. Add all tabs first, because a count
        // change the adapter is not told of makes ViewPager throw.
        viewPager.setAdapter(new TabAdapter(getChildFragmentManager()));
        // Set before setViewPager, so the tab layout reports page changes to this fragment.
        tabLayout.setOnPageChangeListener(this);
        tabLayout.setViewPager(viewPager);
    }

    /** The tab fragments that exist now. */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Covers every child fragment, not only the tabs; null entries are skipped.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private final class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            Tab tab = tabs.get(position);
            // Called only when the pager has no fragment for this position yet; the class needs a
            // public no-argument constructor.
            return Fragment.instantiate(getContext(), tab.fragmentClass.getName(), tab.args);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Shown as the tab's label in the tab row.
            return tabs.get(position).title;
        }
    }
}
