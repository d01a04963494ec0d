/*
 * Looks up row positions in the sidebar menu list by title, by the fragment a row opens, or by row
 * class. It holds the caller's list, not a copy, so each search sees the list as it is at that
 * moment.
 */
package com.torlanix.sidebar.newsidebar;

import com.torlanix.notify.NotifyFragment;
import com.torlanix.sidebar.category.BasicSideBarItem;
import com.torlanix.sidebar.category.BundleSideBarItem;
import com.torlanix.sidebar.category.MessageSideBarItem;
import com.torlanix.sidebar.category.SideBarItem;
import com.torlanix.tracesalepage.TraceSalePageFragment;

import java.util.List;

/**
 * Finds rows in the sidebar's menu list. Every finder returns -1 when the row is not there.
 */
final class MenuHelper {

    /**
     * The caller's list; it is read only, never changed.
     */
    private final List<SideBarItem> items;

    MenuHelper(List<SideBarItem> items) {
        this.items = items;
    }

    /** The row with this title. */
    int findPositionByName(String title) {
        // A linear scan where the first match wins, so duplicate titles always resolve to the
        // earliest row.
        for (int i = 0; i < items.size(); i++) {
            // A null title never matches, so it always gives -1.
            if (title != null && title.equals(items.get(i).getSideBarTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** The row that opens the trace sale page list. */
    int findTraceSalePosition() {
        // Matches the navigate name against TraceSalePageFragment's fully qualified class name.
        return findByNavigateName(TraceSalePageFragment.class.getName());
    }

    /** The row that opens the notifications. */
    int findNotifyPosition() {
        return findByNavigateName(NotifyFragment.class.getName());
    }

    /** The announcements row. */
    int findAnnouncementPosition() {
        return findByType(MessageSideBarItem.class);
    }

    /** The e-coupon row, the only one built as a BundleSideBarItem. */
    int findECouponPosition() {
        return findByType(BundleSideBarItem.class);
    }

    /** The promotion row (a BasicSideBarItem); the activity group goes right after it. */
    int findActivityPosition() {
        return findByType(BasicSideBarItem.class);
    }

    private int findByNavigateName(String name) {
        for (int i = 0; i < items.size(); i++) {
            // The name is the receiver of equals, so rows with a null navigate name are simply
            // passed over.
            if (name.equals(items.get(i).getNavigateName())) {
                return i;
            }
        }
        return -1;
    }

    private int findByType(Class<? extends SideBarItem> type) {
        for (int i = 0; i < items.size(); i++) {
            // isInstance also accepts subclasses, so a row of a subtype that comes earlier would
            // be returned in place of one of the exact class.
            if (type.isInstance(items.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
