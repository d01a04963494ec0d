/*
 * Binds a TitleItem by setting its title on the row's single text view; any other item type fails
 * the cast.
 */
package com.torlanix.cms.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.item.TitleItem;

/**
 * The title row above a CMS module.
 */
public final class TitleViewHolder extends CmsItemViewHolder {

    private final TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.cms_title_text);
    }

    @Override
    public void bind(CmsItem item) {
        titleView.setText(((TitleItem) item).data.getTitle());
    }
}
