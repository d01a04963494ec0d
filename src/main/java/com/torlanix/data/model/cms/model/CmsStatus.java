/*
 * An immutable value whose flag is set once in the constructor and never changes.
 */
package com.torlanix.data.model.cms.model;

/**
 * Emitted once the CMS state is loaded: whether the shop's CMS pages are on.
 */
public class CmsStatus {

    public final boolean enabled;

    public CmsStatus(boolean enabled) {
        this.enabled = enabled;
    }
}
