/*
 * A SettingItem of TYPE_REFEREE that is not checkable and has no icon; callers supply the title
 * and summary text.
 */
package com.torlanix.notifysettings.item;

/**
 * The referee row; its summary shows the member's referee message or an offline notice.
 */
public class RefereeItem extends SettingItem {

    public RefereeItem(String title, String summary) {
        super(TYPE_REFEREE, 0, title, summary, false, false);
    }
}
