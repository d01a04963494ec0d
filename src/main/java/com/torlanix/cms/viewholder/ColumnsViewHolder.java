/*
 * Builds a grid of banner images inside a CmsColumnsView whose column count is fixed at
 * construction. Each bind drops the old images, sets the row count and works out one column's
 * width from the screen width, the padding and the inner margins. It then adds one image per
 * banner, sized to that width, loaded from its URL and opening the banner on tap.
 */
package com.torlanix.cms.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.CmsImages;
import com.torlanix.cms.item.BannerAItem;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.views.CmsColumnsView;
import com.torlanix.data.model.cms.model.data.CmsBanner;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.module.base.ui.DimensionUtils;

import java.util.List;

/**
 * Banners laid out in a grid of equal columns; this holder shows one banner per row, the
 * subclasses two and three. Each banner keeps its own aspect ratio.
 */
public class ColumnsViewHolder extends CmsItemViewHolder {

    /**
     * Gap between columns, converted to pixels for the current display at bind time.
     */
    private static final float INSIDE_MARGIN_DP = 4f;

    private final CmsColumnsView columnsView;
    private final CmsAdapter.CmsBannerListener listener;
    private final int columnCount;

    public ColumnsViewHolder(View itemView, CmsAdapter.CmsBannerListener listener) {
        this(itemView, listener, 1);
    }

    ColumnsViewHolder(View itemView, CmsAdapter.CmsBannerListener listener, int columnCount) {
        super(itemView);
        this.listener = listener;
        this.columnCount = columnCount;
        this.columnsView = (CmsColumnsView) itemView.findViewById(R.id.cms_columns_view);
        this.columnsView.setColumn(columnCount);
    }

    @Override
    public void bind(CmsItem item) {
        bindBanner(((BannerAItem) item).data);
    }

    protected final void bindBanner(CmsBanner banner) {
        Context context = itemView.getContext();
        List<CmsBannerMaterial> materials = banner.getBannerList();
        // Recycled holders still hold their old images, so these are removed before the new ones
        // are added.
        columnsView.removeAllViews();
        // The row count rounds up: 5 banners in 2 columns give (5 + 1) / 2 = 3 rows.
        columnsView.setRow((materials.size() + columnCount - 1) / columnCount);
        int margin = DimensionUtils.dpToPx(INSIDE_MARGIN_DP, context.getResources().getDisplayMetrics());
        // Each gap between columns is subtracted once. For example, a 1080 px screen with no
        // padding, 3 columns and a 12 px margin gives (1080 - 24) / 3 = 352 px; any integer
        // remainder is dropped.
        int childWidth = (screenWidth() - columnsView.getPaddingLeft() - columnsView.getPaddingRight()
                - (columnCount - 1) * margin) / columnCount;
        for (final CmsBannerMaterial material : materials) {
            ImageView image = new ImageView(context);
            int height = CmsImages.scaleDimension(childWidth, material.getImgWidth(), material.getImgHeight());
            image.setLayoutParams(new ViewGroup.LayoutParams(childWidth, height));
            CmsImages.loadImage(context, image, material.getImgUrl(), ImageView.ScaleType.FIT_XY);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBannerClick(material);
                }
            });
            columnsView.addView(image);
        }
    }
}
