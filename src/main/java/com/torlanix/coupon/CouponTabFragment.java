/*
 * Inflates a pager with a tab strip and fills it with CouponListFragments, one per entry of
 * LIST_TYPES; each is told its list type through its arguments. The tab titles come from TITLES at
 * the same index, so the two arrays must keep the same length and order. The starting tab is read
 * from this fragment's own arguments.
 */
package com.torlanix.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.coupon.list.CouponListFragment;
import com.torlanix.module.base.retrofit.BaseFragment;

/**
 * Two tabs of coupons: all of the shop's coupons and the member's own. The tab shown first is
 * "com.torlanix.coupon.defaultTab" (0 all, 1 mine).
 */
public class CouponTabFragment extends BaseFragment {

    private static final String[] LIST_TYPES = {"com.torlanix.coupon.allList", "com.torlanix.coupon.myList"};
    private static final int[] TITLES = {R.string.coupon_tab_all, R.string.coupon_tab_mine};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_tab_layout, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.coupon_tab_pager);
        // The child fragment manager ties the list fragments to this fragment; getItem runs only
        // for a page the manager has not yet created.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putString(CouponListFragment.KEY_LIST_TYPE, LIST_TYPES[position]);
                CouponListFragment fragment = new CouponListFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return LIST_TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) view.findViewById(R.id.coupon_tab_tabs)).setupWithViewPager(pager);
        int defaultTab = getArguments() == null ? 0 : getArguments().getInt("com.torlanix.coupon.defaultTab", 0);
        // The requested tab is clamped to the pages present: 5 becomes 1, and -1 becomes 0.
        // Missing arguments give 0.
        pager.setCurrentItem(Math.max(0, Math.min(defaultTab, LIST_TYPES.length - 1)));
        return view;
    }
}
