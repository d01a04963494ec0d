/*
 * An eagerly created singleton holds one flag that starts true and changes only through
 * setEnabled.
 */
package com.torlanix.panel;

/**
 * Whether the app's expandable panels (the promotion panels of the sale page lists) are shown.
 */
public final class PanelManager {

    private static final PanelManager INSTANCE = new PanelManager();

    private boolean enabled = true;

    private PanelManager() {
    }

    public static PanelManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
