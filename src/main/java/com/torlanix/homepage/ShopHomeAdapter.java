/*
 * Builds the shop home RecyclerView from a list of HomeItem objects. Each item supplies its own
 * view type and binding, while onCreateViewHolder maps view types to layouts. Carousel and
 * promotion types get an empty FrameLayout of fixed height, which the item fills through the
 * holder's setContent. Taps run the item's open first and then onItemClicked, which forwards to
 * itemClickListener when one is set.
 */
package com.torlanix.homepage;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlanix.R;
import com.torlanix.homepage.viewholder.HomeViewHolder;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.adapter.ItemClickListener;
import com.torlanix.shopapp.theme.item.HomeItem;

import java.util.ArrayList;

/**
 * Adapter of the shop home list. Each item picks its layout by view type and binds itself; taps
 * go to the item and then to itemClickListener. activity and viewPager (the shop tabs' pager)
 * must be set before the flipper items are bound.
 */
public final class ShopHomeAdapter extends RecyclerView.Adapter<HomeViewHolder> {

    /**
     * Heights in dp of the empty containers made for promotion and carousel items. They are
     * converted to pixels with the parent's display metrics.
     */
    private static final float FLIPPER_HEIGHT_DP = 44f;
    private static final float CAROUSEL_HEIGHT_DP = 180f;

    /**
     * The list is public and mutable. Callers that change it must call a notify method themselves;
     * only clear does so for them.
     */
    public ArrayList<HomeItem> items = new ArrayList<>();
    public FragmentActivity activity;
    public ViewPager viewPager;
    public ItemClickListener itemClickListener;

    private final RecyclerView recyclerView;

    public ShopHomeAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type not listed here, including unknown ones, falls back to the image item
        // layout.
        switch (viewType) {
            case HomeItem.TYPE_SECTION_HEADER:
                return new HomeViewHolder(inflater.inflate(R.layout.home_section_header, parent, false));
            case HomeItem.TYPE_HOT_SALE:
            case HomeItem.TYPE_RECOMMEND_SALE_PAGE:
            case HomeItem.TYPE_RECOMMEND:
                return new HomeViewHolder(inflater.inflate(R.layout.home_sale_page_item, parent, false));
            case HomeItem.TYPE_TEMPLATE_TEXT:
                return new HomeViewHolder(inflater.inflate(R.layout.home_text_item, parent, false));
            case HomeItem.TYPE_CAROUSEL:
                return new HomeViewHolder(container(parent.getContext(), CAROUSEL_HEIGHT_DP));
            case HomeItem.TYPE_PROMOTION:
                return new HomeViewHolder(container(parent.getContext(), FLIPPER_HEIGHT_DP));
            default:
                return new HomeViewHolder(inflater.inflate(R.layout.home_image_item, parent, false));
        }
    }

    private static FrameLayout container(Context context, float heightDp) {
        FrameLayout container = new FrameLayout(context);
        // RecyclerView.LayoutParams give the container a fixed height before the item adds its
        // content.
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(heightDp, context.getResources().getDisplayMetrics())));
        return container;
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        // Binding is left to the item, which receives this adapter so it can read activity and
        // viewPager and report clicks.
        items.get(position).bind(holder, this, position);
    }

    /** Removes every item. */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
        // Resets the scroll to the top along with the emptied list.
        recyclerView.scrollToPosition(0);
    }

    /** Reports a tap on item to itemClickListener. */
    public void onItemClicked(HomeItem item, int position) {
        // With no listener set, the item still handles the tap; only the report is dropped.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, position);
        }
    }
}
