/*
 * Sizes the pager to the screen width and sets a new BannerPagerAdapter that holds the banners and
 * the shared click listener. With more than one banner, it then jumps to a page near the middle of
 * the adapter's count. Subclasses call bindCarousel with their own banner list.
 */
package com.torlanix.cms.viewholder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.CmsImages;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.item.HeaderAItem;
import com.torlanix.cms.views.BannerPagerAdapter;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;

import java.util.List;

/**
 * A full-width carousel of banners (the brand header); the pager's height keeps the first
 * banner's aspect ratio and it starts in the middle of its looping pages.
 */
public class CarouselViewHolder extends CmsItemViewHolder {

    protected final ViewPager pager;
    protected final CmsAdapter.CmsBannerListener listener;

    public CarouselViewHolder(View itemView, CmsAdapter.CmsBannerListener listener) {
        super(itemView);
        this.listener = listener;
        this.pager = (ViewPager) itemView.findViewById(R.id.cms_carousel_pager);
    }

    @Override
    public void bind(CmsItem item) {
        bindCarousel(((HeaderAItem) item).data.getCarouselList());
    }

    protected final void bindCarousel(List<CmsBannerMaterial> materials) {
        int width = screenWidth();
        // An empty list gives the pager zero height.
        int height = materials.isEmpty() ? 0
                : CmsImages.scaleDimension(width, materials.get(0).getImgWidth(), materials.get(0).getImgHeight());
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.height = height;
        pager.setLayoutParams(params);
        // A fresh adapter on every bind keeps a recycled holder from showing the previous row's
        // banners.
        BannerPagerAdapter adapter = new BannerPagerAdapter(itemView.getContext(), materials, height);
        adapter.listener = listener;
        pager.setAdapter(adapter);
        int realCount = adapter.getRealCount();
        if (realCount > 1) {
            // The middle is rounded down to a multiple of the real count: a count of 1000 with 3
            // banners gives middle 500, and 500 % 3 = 2, so the start page is 498.
            int middle = adapter.getCount() / 2;
            pager.setCurrentItem(middle - middle % realCount, false);
        }
    }
}
