/*
 * Immutable description of one notification tab, which NotifyPagerAdapter turns into a page and a
 * title.
 */
package com.torlanix.notify;

import android.os.Bundle;

/**
 * One tab of the notification screen: the fragment class shown in it with its arguments, the tab
 * title and whether the tab shows the new-message dot.
 */
final class NotifyTab2 {
    final String fragmentClassName;
    /**
     * Passed unchanged to Fragment.instantiate for every fragment made from this tab.
     */
    final Bundle args;
    final String title;
    final boolean showBadge;

    NotifyTab2(String fragmentClassName, Bundle args, String title, boolean showBadge) {
        this.fragmentClassName = fragmentClassName;
        this.args = args;
        this.title = title;
        this.showBadge = showBadge;
    }
}
