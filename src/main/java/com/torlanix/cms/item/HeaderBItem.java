/*
 * Carries the brand header with a carousel and still banners as a full-width row of view type 1.
 */
package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsHeaderB;

/**
 * Brand header: a carousel of banners above two still banners.
 */
public final class HeaderBItem extends CmsItem {

    public final CmsHeaderB data;

    public HeaderBItem(CmsHeaderB data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
