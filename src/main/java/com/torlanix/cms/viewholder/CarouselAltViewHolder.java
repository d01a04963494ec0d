/*
 * Reuses the carousel layout and binding for a BannerDItem, passing its banner list to
 * bindCarousel in place of a header's carousel list.
 */
package com.torlanix.cms.viewholder;

import android.view.View;

import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.BannerDItem;
import com.torlanix.cms.item.CmsItem;

/**
 * A banner module shown as a carousel, in the same layout as the brand header's carousel.
 */
public final class CarouselAltViewHolder extends CarouselViewHolder {

    public CarouselAltViewHolder(View itemView, CmsAdapter.CmsBannerListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bind(CmsItem item) {
        bindCarousel(((BannerDItem) item).data.getBannerList());
    }
}
