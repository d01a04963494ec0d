/*
 * Binds a toggle settings row (icon, title, summary, checkbox) that only logged-in users may
 * change, then tells the listener which setting was tapped. Bind sets the checkbox's enabled state
 * from the login check and copies the item's checked flag into it. The row's click handler flips
 * both only when the user is logged in. Types 7, 8 and 9 notify the listener on every tap, even
 * when the toggle was refused, so the listener has to read the item's state rather than assume it
 * changed.
 */
package com.torlanix.setting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.modular.api.login.FeatureChecker;
import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.notifysettings.BaseHolders;
import com.torlanix.notifysettings.SettingsAdapter.ItemActionListener;
import com.torlanix.notifysettings.item.SettingItem;

public final class EnabledSwitchViewHolder<T extends SettingItem>
        extends BaseHolders.BaseViewHolder<T> {

    private ItemActionListener listener;

    private FeatureChecker checker;

    private TextView titleView;

    private TextView summaryView;

    private ImageView imageView;

    private CheckBox checkBox;

    public EnabledSwitchViewHolder(View itemView,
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
        this.checkBox = itemView.findViewById(
                R.id.setting_item_checkbox);
        this.checker = AppGlobals.getLoginComponent();
    }

    @Override
    public final void bind(final T item) {
        super.bind(item);

        // Made unclickable on each bind, so taps reach only the row listener and cannot change the
        // box without also updating the item.
        this.checkBox.setClickable(false);

        /*enable the checkbox only for logged-in users*/
        if (checker.isLoggedIn()) {
            this.checkBox.setEnabled(true);
        } else {
            this.checkBox.setEnabled(false);
        }

        this.imageView.setImageResource(item.getIconResId());
        this.titleView.setText(item.getTitle());
        this.summaryView.setText(item.getSummary());
        this.checkBox.setChecked(item.isChecked());

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Reading the box instead of the item works because bind just synced them; for
                // example, logged in and checked, both become unchecked, while logged out, both
                // stay checked.
                boolean isChecked = checkBox.isChecked();

                /*only logged-in users can toggle the checkbox*/
                if (checker.isLoggedIn()) {
                    item.setChecked(!isChecked);
                    checkBox.setChecked(!isChecked);
                }

                switch (item.getType()) {

                    case 7:
                        listener.onBirthdayClicked();
                        break;
                    case 8:
                        listener.onSilentModeOnceClicked();
                        break;
                    case 9:
                        listener.onRepeatNotificationClicked();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
