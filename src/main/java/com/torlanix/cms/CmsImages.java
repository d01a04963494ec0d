package com.torlanix.cms;

import android.content.Context;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.module.base.ImageLoader;

import java.util.List;

/**
 * Utility methods for CMS image loading and displaying.
 */
public final class CmsImages {

    /**
     * Load image url. Allows null url at API.
     * @param context Context
     * @param imageView ImageView
     * @param imageUrl null if no data is set.
     * @param imageScaleType Scale type
     */
    public static void loadImage(Context context, ImageView imageView,
                                        String imageUrl, ImageView.ScaleType imageScaleType) {
        // A null url gets centered scaling and a no-data image as the error drawable, rather than
        // the default background.
        if (imageUrl != null) {
            imageView.setScaleType(imageScaleType);
            ImageLoader.with(context)
                    .load(imageUrl, imageView, R.drawable.bg_default, R.drawable.bg_default);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            ImageLoader.with(context)
                    .load(imageUrl, imageView, R.drawable.bg_default, R.drawable.ic_cms_nodata);
        }
    }

    /**
     * Check if we have a material at the index.
     * @param imageList List of CMS banner materials
     * @param index The index
     * @return True if we have a material
     */
    public static boolean hasIndex(List<CmsBannerMaterial> imageList, int index) {
        // True only for 0 through size minus one and any negative index; with an empty list it is
        // false for all indexes of zero or more.
        return imageList.size() - 1 >= index;
    }

    /**
     * Calculate scaled height for CMS banners.
     * @param targetWidth Width of the view
     * @param imageWidth Width of the original image
     * @param imageHeight Height of the original image
     * @return Scaled height
     */
    public static int scaleDimension(int targetWidth, int imageWidth, int imageHeight) {
        // A zero or negative width would divide by zero, so the target width is returned, giving a
        // square box.
        if (imageWidth <= 0) {
            return targetWidth;
        }
        // Keeps the aspect ratio, for example width 1080 for a 540 by 300 image gives 600. The
        // result is truncated toward zero.
        return (int) (imageHeight * ((double) targetWidth / imageWidth));
    }

}
