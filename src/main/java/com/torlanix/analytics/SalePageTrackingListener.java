/*
 * Defines a single callback for each bound sale page, with the position it was bound at.
 */
package com.torlanix.analytics;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Told by a sale page list adapter about every item it binds.
 */
public interface SalePageTrackingListener {
    void onItemBound(SalePageShort item, int position);
}
