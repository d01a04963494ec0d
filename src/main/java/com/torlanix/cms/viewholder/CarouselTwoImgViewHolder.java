/*
 * Binds a HeaderBItem in two parts. The carousel goes through the inherited bindCarousel. Then
 * each of the two images takes the banner at its own index, scaled to half the screen width, and
 * opens that banner through the shared listener on tap.
 */
package com.torlanix.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.CmsImages;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.item.HeaderBItem;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;

import java.util.List;

/**
 * Brand header with a carousel above two half-width banners; a missing banner leaves its half
 * empty.
 */
public final class CarouselTwoImgViewHolder extends CarouselViewHolder {

    private final ImageView[] images;

    public CarouselTwoImgViewHolder(View itemView, CmsAdapter.CmsBannerListener listener) {
        super(itemView, listener);
        images = new ImageView[]{
                (ImageView) itemView.findViewById(R.id.cms_carousel_img_left),
                (ImageView) itemView.findViewById(R.id.cms_carousel_img_right)};
    }

    @Override
    public void bind(CmsItem item) {
        HeaderBItem header = (HeaderBItem) item;
        bindCarousel(header.data.getCarouselList());
        List<CmsBannerMaterial> banners = header.data.getBannerList();
        // The screen width is divided by the image count; for example, a 1080 px screen gives each
        // image 540 px.
        int halfWidth = screenWidth() / images.length;
        for (int i = 0; i < images.length; i++) {
            ImageView image = images[i];
            // A null list, or no banner at this index, clears the image and its listener, so a
            // recycled holder does not show or open the previous header's banner.
            if (banners == null || !CmsImages.hasIndex(banners, i)) {
                image.setImageDrawable(null);
                image.setOnClickListener(null);
                continue;
            }
            final CmsBannerMaterial banner = banners.get(i);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // Each height is scaled from that banner's own size to the half width, so the two
            // halves may differ in height.
            params.height = CmsImages.scaleDimension(halfWidth, banner.getImgWidth(), banner.getImgHeight());
            image.setLayoutParams(params);
            CmsImages.loadImage(itemView.getContext(), image, banner.getImgUrl(), ImageView.ScaleType.FIT_XY);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBannerClick(banner);
                }
            });
        }
    }
}
