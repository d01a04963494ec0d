/*
 * Binds a carousel row. Each bind builds a new flipper with one centre-cropped image per layout
 * template in the list and sets it as the holder's content. Each image loads the template's
 * picture. A tap on an image opens that template's link through TemplateLinks.
 */
package com.torlanix.shopapp.theme.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.homepage.ShopHomeAdapter;
import com.torlanix.homepage.viewholder.HomeViewHolder;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.shophome.model.ListData;
import com.torlanix.shopapp.theme.component.CarouselComponent;
import com.torlanix.ui.BannerViewFlipper;

/**
 * The shop home carousel: the pictures of a layout template flipping by themselves; a tap on a
 * picture follows its target.
 */
public final class CarouselItem extends HomeItem<ListData<LayoutTemplateData>, CarouselComponent> {

    public CarouselItem(ListData<LayoutTemplateData> data, CarouselComponent spec) {
        super(data, spec);
    }

    @Override
    public int getViewType() {
        return TYPE_CAROUSEL;
    }

    @Override
    public void bind(HomeViewHolder holder, ShopHomeAdapter adapter, int position) {
        final Context context = holder.itemView.getContext();
        // A fresh flipper is made on every bind; nothing from the previous binding is reused.
        BannerViewFlipper flipper = new BannerViewFlipper(context);
        // Links the flipper to the pager that hosts the home pages.
        flipper.setParentViewPager(adapter.viewPager);
        for (final LayoutTemplateData template : data.list) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A template without a picture path passes a null url to absoluteUrl instead of
            // failing here.
            String url = template.PicturePath != null ? template.PicturePath.FullUrl : null;
            // absoluteUrl turns the template's url into the address the loader fetches into the
            // image.
            ImageLoader.with(context).load(HomeViewHolder.absoluteUrl(url), image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the tapped view's context at click time rather than the one captured at
                    // bind.
                    TemplateLinks.open(v.getContext(), template);
                }
            });
            // Each image fills the whole flipper.
            flipper.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        holder.setContent(flipper);
    }
}
