/*
 * Carries a banner module for the two-per-row layout as view type 3, distinct from every other
 * CmsItem's type.
 */
package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBanner;

/**
 * Banner module shown two banners per row.
 */
public final class BannerBItem extends CmsItem {

    public final CmsBanner data;

    public BannerBItem(CmsBanner data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
