/*
 * Binds the title row by showing the promotion's name.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import android.widget.TextView;

import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.R;
import com.torlanix.module.promotion.ui.v2.item.TitleItem;

/**
 * Promotion 的[標題]
 */
public final class TitleViewHolder extends BaseViewHolder {
    public TitleViewHolder(View item) {
        super(item);
        titleView = (TextView) item.findViewById(R.id.promote_title);
    }

    private final TextView titleView;
    /**
     * Stored on each bind, but only its name is read, and only during that bind.
     */
    private PromotionV2Data promotion;

    @Override
    public final void bind(Object data, int position) {
        promotion = ((TitleItem)data).promotion.getData();
        titleView.setText(promotion.getName());
    }
}
