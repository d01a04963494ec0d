/*
 * Holds the shop's tab pages as parallel lists of title keys and fragments, filled through
 * addFragment. Page titles are resolved through the app config's display-name map. Each
 * instantiated fragment that accepts a page subject is handed the adapter's replay subject.
 */
package com.torlanix.shopapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.torlanix.module.config.AppConfig;

import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

public final class ShopTabPagerAdapter extends FragmentPagerAdapter {
    final ArrayList<String> titles = new ArrayList<>();
    final ArrayList<Fragment> fragments = new ArrayList<>();
    ReplaySubject<SnackbarEvent> pageSubject;

    public ShopTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(final int position) {
        return this.fragments.get(position);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Object o = super.instantiateItem(container, position);
        // Runs on every instantiation, including fragments the manager already holds, so each
        // receiver gets the current subject; that is null unless the field was assigned.
        if (o instanceof Fragment && ((Fragment) o) instanceof PageSubjectReceiver) {
            ((PageSubjectReceiver) ((Fragment) o)).setPageSubject(this.pageSubject);
        }

        return o;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Returns null when the key has no display name.
        return AppConfig.getInstance().getModuleDisplayNames().get(this.titles.get(position));
    }

    /**
     * Call order sets tab order; both lists are indexed by position, so they must stay the same
     * length.
     */
    public final void addFragment(final String title, final Fragment fragment) {
        this.titles.add(title);
        this.fragments.add(fragment);
    }
}
