/*
 * Binds a settings row with an icon, title, summary and a checkbox whose enabled state follows the
 * login status from the login component. Taps on the whole row, not on the checkbox, drive
 * changes. A logged-in user's tap flips the item's checked flag and the checkbox together, while a
 * logged-out tap leaves both unchanged. For type 20 the listener is notified on every tap, whether
 * the user is logged in or not.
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

public final class CheckBoxLinkViewHolder<T extends SettingItem>
        extends BaseHolders.BaseViewHolder<T> {

    private ItemActionListener listener;

    private FeatureChecker checker;

    private TextView titleView;

    private TextView summaryView;

    private ImageView imageView;

    private CheckBox checkBox;

    public CheckBoxLinkViewHolder(View itemView,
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
        // The login component is fetched once per holder, but isLoggedIn is asked again at each
        // bind and each click, so a change in status shows up on the next one.
        this.checker = AppGlobals.getLoginComponent();

    }

    @Override
    public final void bind(final T item) {
        super.bind(item);

        // The checkbox ignores taps, so the row listener is the only path that changes it, keeping
        // the item and the box in step.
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

                        // The state is read from the box, which bind set from the item; for
                        // example, a checked box with the user logged in becomes unchecked on
                        // both.
                        boolean isChecked = checkBox.isChecked();

                        /*only logged-in users can toggle the checkbox*/
                        if (checker.isLoggedIn()) {
                            item.setChecked(!isChecked);
                            checkBox.setChecked(!isChecked);
                        }

                        if (item.getType() == 20) {
                                listener.onAlbumSecretStatusClicked();
                            }
                    }
        });
    }
}
