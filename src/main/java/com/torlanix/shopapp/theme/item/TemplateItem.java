/*
 * Binds one layout template entry to a holder: a picture when the holder has an image view, the
 * entry title, and a click that follows the entry's target through TemplateLinks. View type and
 * span width are fixed by the caller, TemplateItemFactory, so one class serves all template kinds.
 */
package com.torlanix.shopapp.theme.item;

import android.content.Context;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.homepage.ShopHomeAdapter;
import com.torlanix.homepage.viewholder.HomeViewHolder;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.shopapp.theme.spec.HomeSpec;

/**
 * One entry of a layout template (an ad, a product, a banner, a picture or a text link) shown as
 * a picture or a line of text; a tap follows the entry's target.
 */
public final class TemplateItem extends HomeItem<LayoutTemplateData, HomeSpec> {

    private final int viewType;
    private final int spanSize;

    public TemplateItem(LayoutTemplateData data, HomeSpec spec, int viewType, int spanSize) {
        super(data, spec);
        // Stored as given; TemplateItem does no checking, so the factory's values are used
        // unchanged for layout.
        this.viewType = viewType;
        this.spanSize = spanSize;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public void bind(HomeViewHolder holder, ShopHomeAdapter adapter, int position) {
        // Holders with no image view, such as text rows, skip the picture load.
        if (holder.image != null) {
            // A missing PicturePath gives a null URL, which is handed to absoluteUrl as is.
            String url = data.PicturePath != null ? data.PicturePath.FullUrl : null;
            ImageLoader.with(holder.itemView.getContext()).load(HomeViewHolder.absoluteUrl(url), holder.image);
        }
        // The title goes through showTitle on every bind, for image and text rows alike.
        holder.showTitle(data.Title);
        holder.bindClick(this, adapter, position);
    }

    @Override
    public void open(Context context) {
        TemplateLinks.open(context, data);
    }
}
