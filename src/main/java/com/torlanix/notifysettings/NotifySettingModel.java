/*
 * Holds the settings screen's mutable state, which the presenter, the repository and the
 * subscribers share, and reaches preferences and strings through the SessionHolder.
 */
package com.torlanix.notifysettings;

import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.notifysettings.item.SettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the settings screen: the rows shown, the hidden menu entries and the push profile last
 * read from the server.
 */
public final class NotifySettingModel {

    private final SessionHolder session;
    public final List<HiddenMenuItem> menuItems = new ArrayList<>();
    /**
     * Replaced by a fresh list on every buildSettingItems rather than changed in place.
     */
    public List<SettingItem> settingItems = new ArrayList<>();
    /** The push profile of this device, null until the server has answered. */
    public NotifyProfileReturnCode pushProfile;
    /** Whether the shop runs the referee programme, so the referee row is shown. */
    public boolean refereeEnabled;
    /** Whether the shop asks for a login before a referee is looked up. */
    public boolean refereeLoginRequired;
    /** Whether the referee page shows the employee column. */
    public boolean employeeColumnVisible;

    public NotifySettingModel(SessionHolder session) {
        this.session = session;
    }

    public PrefHelper getPrefHelper() {
        // Returns the session's PrefHelper instead of making one, so all callers share one
        // preferences object.
        return session.prefHelper;
    }

    public String getStringById(int resId) {
        // Resolves the string with the session's context.
        return session.context.getString(resId);
    }
}
