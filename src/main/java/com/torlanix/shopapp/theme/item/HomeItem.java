/*
 * Base of the shop home list items. Each item pairs its data with a spec. Subclasses supply the
 * view type, which picks the holder layout, and the bind that fills that holder. Span size and
 * open have defaults, full width and no action, which subclasses override as needed.
 */
package com.torlanix.shopapp.theme.item;

import android.content.Context;

import com.torlanix.homepage.ShopHomeAdapter;
import com.torlanix.homepage.viewholder.HomeViewHolder;

/**
 * One item of the shop home list: its data, how it is shown (spec), its view type (one of the
 * TYPE_ constants), how many of the list's six columns it takes, and what a tap opens.
 */
public abstract class HomeItem<D, S> {

    /**
     * Distinct view type ids the adapter uses to choose each row's layout.
     */
    public static final int TYPE_SECTION_HEADER = 1001;
    public static final int TYPE_INFO_MODULE = 1002;
    public static final int TYPE_HOT_SALE = 1003;
    public static final int TYPE_CAROUSEL = 1004;
    public static final int TYPE_PROMOTION = 1005;
    public static final int TYPE_RECOMMEND_SALE_PAGE = 1007;
    public static final int TYPE_RECOMMEND = 1008;
    public static final int TYPE_TEMPLATE_IMAGE = 1009;
    public static final int TYPE_TEMPLATE_TEXT = 1010;

    /** Columns of the shop home grid. */
    public static final int FULL_SPAN = 6;

    public final D data;
    public final S spec;

    public HomeItem(D data, S spec) {
        this.data = data;
        this.spec = spec;
    }

    public abstract int getViewType();

    /**
     * By default an item takes all six columns; a subclass returning 3 would put two items side by
     * side.
     */
    public int getSpanSize() {
        return FULL_SPAN;
    }

    /** Shows the item in holder, whose layout is the one of getViewType. */
    public abstract void bind(HomeViewHolder holder, ShopHomeAdapter adapter, int position);

    /** Opens what the item links to; items that link nowhere do nothing. */
    public void open(Context context) {
    }
}
