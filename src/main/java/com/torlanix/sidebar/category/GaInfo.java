/*
 * Holds an analytics category, action and label. The one- and two-argument constructors fill the
 * category from a string resource, and the one-argument form sets the label to an empty string.
 */
package com.torlanix.sidebar.category;

import com.torlanix.AppGlobals;
import com.torlanix.R;

public final class GaInfo {
    /**
     * Public and not final, so any field can be changed after construction.
     */
    public String category;
    public String action;
    public String label;

    public GaInfo(String action) {
        super();
        this.category = AppGlobals.application.getString(R.string.ga_sidebar_category);
        this.action = action;
        this.label = "";
    }

    public GaInfo(String category, String action, String label) {
        super();
        this.category = category;
        this.action = action;
        this.label = label;
    }

    public GaInfo(String action, String label) {
        super();
        this.category = AppGlobals.application.getString(R.string.ga_sidebar_category);
        this.action = action;
        this.label = label;
    }
}
