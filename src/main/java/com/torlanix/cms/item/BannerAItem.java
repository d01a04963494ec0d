/*
 * Carries a banner module for the one-per-row layout as view type 2, distinct from every other
 * CmsItem's type.
 */
package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBanner;

/**
 * Banner module shown one banner per row.
 */
public final class BannerAItem extends CmsItem {

    public final CmsBanner data;

    public BannerAItem(CmsBanner data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
