/*
 * Carries the carousel brand header as a full-width row of view type 0, unique among the CmsItems.
 */
package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsHeaderA;

/**
 * Brand header: a carousel of banners.
 */
public final class HeaderAItem extends CmsItem {

    public final CmsHeaderA data;

    public HeaderAItem(CmsHeaderA data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
