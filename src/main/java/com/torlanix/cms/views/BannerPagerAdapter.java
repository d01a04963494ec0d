/*
 * Supplies the pages of a banner carousel, where each page is a new ImageView that shows one
 * banner image at a fixed height and reports taps to the public listener. With more than one
 * banner, the adapter reports a large page count and maps each page position back onto the banner
 * list by remainder, so the pager can keep scrolling through the same banners.
 */
package com.torlanix.cms.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.CmsImages;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.module.base.views.Recyclable;

import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter implements Recyclable {

    /**
     * Must be set before any page is tapped, because each page's click handler calls it directly.
     */
    public CmsAdapter.CmsBannerListener listener;

    private Context context;

    private List<CmsBannerMaterial> materials;

    private int itemHeight;

    public BannerPagerAdapter(Context context, List<CmsBannerMaterial> banners, int height) {
        this.context = context;
        itemHeight = height;
        materials = banners;
    }

    @Override
    @NonNull
    public final Object instantiateItem(@NonNull ViewGroup collection, final int position) {
        // Maps the virtual position onto the list. For example, with 3 banners, position 7 gives
        // index 1.
        int newPosition = position % getRealCount();
        final CmsBannerMaterial bannerMaterial = materials.get(newPosition);

        ImageView bannerImage = new ImageView(context);
        bannerImage.setTag(bannerMaterial);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBannerClick(bannerMaterial);
            }
        });

        CmsImages cmsImages = new CmsImages();
        cmsImages.loadImage(context, bannerImage, bannerMaterial.getImgUrl(), ImageView.ScaleType.FIT_START);
        ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed height from the constructor replaces WRAP_CONTENT, so every page has the same
        // height whatever the image size.
        imageParams.height = itemHeight;
        bannerImage.setLayoutParams(imageParams);

        collection.addView(bannerImage);
        return bannerImage;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        collection.removeView((View) view);
    }

    @Override
    public final int getCount() {
        // A large page count lets the pager cycle through the banners
        return getRealCount() > 1 ? 30000 : getRealCount();
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key object that instantiateItem returns, so a match means
        // the two are equal.
        return view.equals(object);
    }

    @Override
    public final int getRealCount() {
        return materials.size();
    }
}
