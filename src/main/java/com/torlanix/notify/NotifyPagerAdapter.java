/*
 * Builds the notification screen's pager pages from a list of NotifyTab2. Each fragment is made
 * from its class name and the tab's arguments, and each page is titled with the tab's title.
 */
package com.torlanix.notify;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the notification screen, one fragment per tab, made from the tab's class name and
 * arguments.
 */
final class NotifyPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<NotifyTab2> tabs;

    NotifyPagerAdapter(Context context, FragmentManager fragmentManager, List<NotifyTab2> tabs) {
        super(fragmentManager);
        this.context = context;
        // The list is kept as given, not copied, and every count, page and title is read from it.
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        NotifyTab2 tab = tabs.get(position);
        // Fragment.instantiate loads the class by reflection, so the named class needs a public
        // no-argument constructor.
        return Fragment.instantiate(context, tab.fragmentClassName, tab.args);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
