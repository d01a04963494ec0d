/*
 * Binds a section divider row that shows only the item's title and sets no click listener.
 */
package com.torlanix.setting.holder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.notifysettings.BaseHolders;
import com.torlanix.notifysettings.item.SettingItem;

public final class DividerViewHolder<T extends SettingItem>
        extends BaseHolders.BaseViewHolder<T> {

    private TextView titleView;

    public DividerViewHolder(View itemView) {
        super(itemView);
        // The view is found once, and bind only sets text, so a recycled divider simply shows the
        // new item's title.
        titleView = itemView.findViewById(
                R.id.setting_item_divider_title);
    }

    @Override
    public final void bind(final T item) {
        super.bind(item);
        titleView.setText(item.getTitle());
    }
}
