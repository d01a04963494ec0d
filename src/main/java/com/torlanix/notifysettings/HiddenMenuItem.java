/*
 * Immutable pair of an action id and the title listed for it in the hidden menu dialog.
 */
package com.torlanix.notifysettings;

/**
 * An entry of the hidden debug menu of the settings screen: the id picks the action, the title is
 * shown in the list dialog.
 */
public final class HiddenMenuItem {

    public final int id;
    public final String title;

    public HiddenMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
