/*
 * Binds a navigation-style settings row (icon, title, summary) and routes taps to the
 * ItemActionListener by item type. No state is toggled; the row only forwards the tap, and each
 * bind replaces the click listener so that it refers to the current item.
 */
package com.torlanix.setting.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.notifysettings.BaseHolders;
import com.torlanix.notifysettings.SettingsAdapter.ItemActionListener;
import com.torlanix.notifysettings.item.SettingItem;

public final class ClickableItemViewHolder<T extends SettingItem>
        extends BaseHolders.BaseViewHolder<T> {

    /**
     * Kept from construction and invoked only inside the click handler, never during bind.
     */
    private ItemActionListener listener;

    private TextView titleView;

    private TextView summaryView;

    private ImageView imageView;

    /**
     * All three views are looked up once here, so the row layout must contain these ids or the
     * calls in bind meet a null view.
     */
    public ClickableItemViewHolder(View itemView,
                            ItemActionListener listener) {
        super(itemView);
        this.listener = listener;

        /*findView*/
        this.imageView = itemView.findViewById(
                R.id.setting_item_imageview);
        this.titleView = itemView.findViewById(
                R.id.setting_item_title_textview);
        this.summaryView = itemView.findViewById(
                R.id.setting_item_summary_textview);
    }

    @Override
    public final void bind(final T item) {
        super.bind(item);

        this.imageView.setImageResource(item.getIconResId());
        this.titleView.setText(item.getTitle());
        this.summaryView.setText(item.getSummary());

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Types 12, 13 and 15 have callbacks; 14 and every other type fall to default, so
                // the tap does nothing.
                switch (item.getType()) {

                    case 12:
                        listener.onMemberRegistrationClicked();
                        break;
                    case 13:
                        listener.onSetMemberCardClicked();
                        break;
                    case 15:
                        listener.onMyCouponsClicked();
                        break;
                    default:
                        break;
                }
            }
        });

    }
}
