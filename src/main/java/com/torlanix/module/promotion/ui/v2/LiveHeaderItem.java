/*
 * A list row that carries only the live id; its fixed view type selects the live row's holder.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.module.promotion.ui.v2.item.PromotionItem;

/**
 * Row kept free under the toolbar for the pinned live player of the promotion; a tap opens the
 * live page.
 */
public final class LiveHeaderItem extends PromotionItem {

    /**
     * The live the row's tap opens.
     */
    public final String liveId;

    public LiveHeaderItem(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public int getViewType() {
        return TYPE_LIVE;
    }
}
