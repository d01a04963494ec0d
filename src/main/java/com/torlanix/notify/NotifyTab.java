/*
 * Names the three notification tabs and fixes each one's pager position explicitly, from 0 to 2.
 */
package com.torlanix.notify;

/**
 * Tabs of the notification screen; mPosition is the tab's page in the pager.
 */
public enum NotifyTab {
    NormalMessage(0),
    MemberMessage(1),
    StoreAnnouncement(2);

    public final int mPosition;

    NotifyTab(int position) {
        this.mPosition = position;
    }
}
