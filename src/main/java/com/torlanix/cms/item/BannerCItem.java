/*
 * Carries a banner module for the three-per-row layout as view type 4, distinct from every other
 * CmsItem's type.
 */
package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBanner;

/**
 * Banner module shown three banners per row.
 */
public final class BannerCItem extends CmsItem {

    public final CmsBanner data;

    public BannerCItem(CmsBanner data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
