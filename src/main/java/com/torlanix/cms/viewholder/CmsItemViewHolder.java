/*
 * Base holder of CMS rows: subclasses cast the item in bind to the type they display and size
 * their images from screenWidth, the display's width in pixels.
 */
package com.torlanix.cms.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.cms.item.CmsItem;

/**
 * Holder of one CMS page row; bind gets the item whose view type created the holder.
 */
public abstract class CmsItemViewHolder extends RecyclerView.ViewHolder {

    public CmsItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(CmsItem item);

    /** Width of the screen in pixels, which every full-width CMS row spans. */
    protected final int screenWidth() {
        return itemView.getResources().getDisplayMetrics().widthPixels;
    }
}
