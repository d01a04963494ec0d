/*
 * Binds a BannerCItem through the shared column grid with a column count of 3, so its banners fill
 * the rows three at a time.
 */
package com.torlanix.cms.viewholder;

import android.view.View;

import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.BannerCItem;
import com.torlanix.cms.item.CmsItem;

/**
 * Banners laid out three to a row.
 */
public final class ColumnsThirdViewHolder extends ColumnsViewHolder {

    public ColumnsThirdViewHolder(View itemView, CmsAdapter.CmsBannerListener listener) {
        super(itemView, listener, 3);
    }

    @Override
    public void bind(CmsItem item) {
        bindBanner(((BannerCItem) item).data);
    }
}
