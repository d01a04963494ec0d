/*
 * Binds a toggle settings row (icon, title, summary, checkbox) whose state flips on any tap on the
 * row, with no login check, then notifies the listener for types 1 to 5. Bind copies the item's
 * checked flag into the checkbox, and the click handler writes the inverted value back to both,
 * keeping the item and the view equal. The listener runs after the flip, so it sees the new value
 * in the item.
 */
package com.torlanix.setting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.notifysettings.BaseHolders;
import com.torlanix.notifysettings.SettingsAdapter.ItemActionListener;
import com.torlanix.notifysettings.item.SettingItem;

public final class SwitchItemViewHolder<T extends SettingItem>
        extends BaseHolders.BaseViewHolder<T> {

    private ItemActionListener listener;

    private TextView titleView;

    private TextView summaryView;

    private ImageView imageView;

    private CheckBox checkBox;

    public SwitchItemViewHolder(View itemView, ItemActionListener listener) {
        super(itemView);
        this.listener = listener;

        /*findView*/
        this.imageView = itemView.findViewById(
                R.id.setting_item_imageview);
        this.titleView = itemView.findViewById(
                R.id.setting_item_title_textview);
        this.summaryView = itemView.findViewById(
                R.id.setting_item_summary_textview);
        this.checkBox = itemView.findViewById(
                R.id.setting_item_checkbox);
        // Set once here rather than in bind, since the same checkbox persists across rebinds, and
        // taps then go only to the row listener.
        this.checkBox.setClickable(false);
    }

    @Override
    public final void bind(final T item) {
        super.bind(item);

        this.imageView.setImageResource(item.getIconResId());
        this.titleView.setText(item.getTitle());
        this.summaryView.setText(item.getSummary());
        this.checkBox.setChecked(item.isChecked());

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // For example, for an item shown checked, isChecked is true, so the item and the
                // box both become false before the callback runs.
                boolean isChecked = checkBox.isChecked();
                item.setChecked(!isChecked);
                checkBox.setChecked(!isChecked);

                switch (item.getType()) {
                    case 1:
                        listener.onPushNotifyClicked();
                        break;
                    case 2:
                        listener.onNotificationClicked();
                        break;
                    case 3:
                        listener.onReminderNotificationClicked();
                        break;
                    case 4:
                        listener.onSilentModeEnabledClicked();
                        break;
                    case 5:
                        listener.onSilentModeAllClicked();
                        break;
                    default:
                        break;
                }
            }
        });

    }
}
