/*
 * Adapts SalePageTrackingListener, so implementers write only onItemShown. Every bound sale page
 * is forwarded to it with the same position.
 */
package com.torlanix.analytics;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Told about every list item that is shown; a bound sale page counts as shown.
 */
public interface ItemImpressionListener extends SalePageTrackingListener {
    void onItemShown(Object item, int pos);

    @Override
    default void onItemBound(SalePageShort item, int position) {
        onItemShown(item, position);
    }
}
