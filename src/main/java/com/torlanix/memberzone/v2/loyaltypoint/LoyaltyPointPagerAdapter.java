/*
 * Supplies a ViewPager with pages that already exist as views. addPage appends one and notifies
 * the pager. instantiateItem and destroyItem only attach and detach those views from the
 * container. Each page view is also its own key object, which isViewFromObject checks by identity.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.AppGlobals;
import com.torlanix.R;

import java.util.ArrayList;

public final class LoyaltyPointPagerAdapter extends PagerAdapter {
    private ArrayList<View> pages = new ArrayList<>();

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = this.pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 have titles (recording, then valid points); any other position
        // falls back to PagerAdapter's default.
        if (position == 0) {
            return AppGlobals.appContext.getResources().getString(R.string.member_loyalty_point_recording);
        } else if (position == 1) {
            return AppGlobals.appContext.getResources().getString(R.string.member_loyalty_point_valid_point);
        }
        return super.getPageTitle(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.pages.get(position));
    }

    public final void addPage(View view) {
        this.pages.add(view);
        this.notifyDataSetChanged();
    }
}
