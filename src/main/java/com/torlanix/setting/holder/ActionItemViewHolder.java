/*
 * Binds a settings row that shows an icon and a title and, on tap, forwards one action to the
 * ItemActionListener chosen by the item's type. The click listener is rebuilt on every bind and
 * captures that bind's item, so a recycled row reports the item it currently shows.
 */
package com.torlanix.setting.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.notifysettings.BaseHolders;
import com.torlanix.notifysettings.SettingsAdapter.ItemActionListener;
import com.torlanix.notifysettings.item.SettingItem;

public final class ActionItemViewHolder<T extends SettingItem>
        extends BaseHolders.BaseViewHolder<T> {

    /**
     * Set once in the constructor and used only from the click handler.
     */
    private ItemActionListener listener;

    private ImageView imageView;

    private TextView titleView;

    public ActionItemViewHolder(View itemView,
                         ItemActionListener listener) {
        super(itemView);
        this.listener = listener;

        this.imageView = itemView.findViewById(
                R.id.setting_item_imageview);
        this.titleView = itemView.findViewById(
                R.id.setting_item_title_textview);
    }

    @Override
    public final void bind(final T item) {
        super.bind(item);

        this.imageView.setImageResource(item.getIconResId());
        this.titleView.setText(item.getTitle());

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Types 16 to 19 each map to one listener callback, and any other type makes the
                // tap do nothing, so a new action type needs its own case here.
                switch (item.getType()) {
                    case 16:
                        listener.onDeleteFbTokenClicked();
                        break;
                    case 17:
                        listener.onDeleteAllDataClicked();
                        break;
                    case 18:
                        listener.onDeleteUserAccountClicked();
                        break;
                    case 19:
                        listener.onAccountVerifyClicked();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
