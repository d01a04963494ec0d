/*
 * Builds a SettingItem with type -1, no icon, an empty summary and no check box.
 */
package com.torlanix.notifysettings.item;

/**
 * A row that shows only its title and reacts to nothing.
 */
public class PlainSettingItem extends SettingItem {

    public PlainSettingItem(String title) {
        super(-1, 0, title, "", false, false);
    }
}
