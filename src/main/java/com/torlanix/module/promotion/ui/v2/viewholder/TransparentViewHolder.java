/*
 * Attaches the tap handler when the holder is created, since the row has no data to bind.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;

import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.module.promotion.ui.v1.LiveTransparentView;

/**
 * Row left see-through over the pinned live player; a tap on it opens the live page.
 */
public final class TransparentViewHolder extends BaseViewHolder {

    public TransparentViewHolder(LiveTransparentView itemView, View.OnClickListener clickListener) {
        super(itemView);
        // The listener is set once and kept across rebinds, so every bind of this holder reports
        // to the same listener.
        itemView.setOnClickListener(clickListener);
    }
}
