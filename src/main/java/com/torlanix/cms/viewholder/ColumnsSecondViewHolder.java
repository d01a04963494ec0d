/*
 * Binds a BannerBItem through the shared column grid with a column count of 2, so its banners fill
 * the rows two at a time.
 */
package com.torlanix.cms.viewholder;

import android.view.View;

import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.BannerBItem;
import com.torlanix.cms.item.CmsItem;

/**
 * Banners laid out two to a row.
 */
public final class ColumnsSecondViewHolder extends ColumnsViewHolder {

    public ColumnsSecondViewHolder(View itemView, CmsAdapter.CmsBannerListener listener) {
        super(itemView, listener, 2);
    }

    @Override
    public void bind(CmsItem item) {
        bindBanner(((BannerBItem) item).data);
    }
}
