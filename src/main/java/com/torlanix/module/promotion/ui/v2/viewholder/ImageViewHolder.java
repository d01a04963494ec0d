/*
 * Binds a promotion image row by loading the item's image URL into its ImageView through
 * ImageLoader.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import android.widget.ImageView;

import com.torlanix.module.base.ImageLoader;
import com.torlanix.R;
import com.torlanix.module.promotion.ui.v2.item.ImageItem;

/**
 * Promotion 的 [圖片]
 */
public final class ImageViewHolder extends BaseViewHolder {

    private final ImageView imageView;

    public ImageViewHolder(View item) {
        super(item);
        imageView = (ImageView) this.itemView.findViewById(R.id.promote_img);
    }

    @Override
    public final void bind(Object data, int position) {
        ImageItem item = (ImageItem) data;
        ImageLoader.with(itemView.getContext()).load("https:" + item.imageUrl, imageView);
    }
}
