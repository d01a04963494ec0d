/*
 * A second RecyclerView adapter over SettingItem rows, which hands drawing and taps to the holder
 * classes of com.torlanix.setting.holder. getItemViewType maps an item to one of seven view types,
 * first by its class and then by numeric ranges of its type code. onCreateViewHolder builds the
 * holder for that view type and gives every holder except the divider and plain ones the current
 * listener. The listener is read only when a holder is created, so it must be set before the list
 * is first laid out; holders created earlier keep the old reference.
 */
package com.torlanix.notifysettings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.notifysettings.item.PlainSettingItem;
import com.torlanix.notifysettings.item.SettingItem;
import com.torlanix.setting.holder.ActionItemViewHolder;
import com.torlanix.setting.holder.CheckBoxLinkViewHolder;
import com.torlanix.setting.holder.ClickableItemViewHolder;
import com.torlanix.setting.holder.DividerViewHolder;
import com.torlanix.setting.holder.EnabledSwitchViewHolder;
import com.torlanix.setting.holder.PlainItemViewHolder;
import com.torlanix.setting.holder.SwitchItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the rows of com.torlanix.setting.holder: the item's type code picks the holder, and
 * the holders report taps to {@link #listener}.
 */
public final class SettingsAdapter extends RecyclerView.Adapter<BaseHolders.BaseViewHolder> {

    /** Actions of the rows, by the item types the holders know. */
    public interface ItemActionListener {
        void onPushNotifyClicked();

        void onNotificationClicked();

        void onReminderNotificationClicked();

        void onSilentModeEnabledClicked();

        void onSilentModeAllClicked();

        void onBirthdayClicked();

        void onSilentModeOnceClicked();

        void onRepeatNotificationClicked();

        void onMemberRegistrationClicked();

        void onSetMemberCardClicked();

        void onMyCouponsClicked();

        void onDeleteFbTokenClicked();

        void onDeleteAllDataClicked();

        void onDeleteUserAccountClicked();

        void onAccountVerifyClicked();

        void onAlbumSecretStatusClicked();
    }

    private static final int VIEW_DIVIDER = 0;
    private static final int VIEW_SWITCH = 1;
    private static final int VIEW_ENABLED_SWITCH = 2;
    private static final int VIEW_CLICKABLE = 3;
    private static final int VIEW_ACTION = 4;
    private static final int VIEW_CHECKBOX_LINK = 5;
    private static final int VIEW_PLAIN = 6;

    /**
     * Final, so callers change the contents in place and then notify the adapter.
     */
    public final List<SettingItem> items = new ArrayList<>();
    public ItemActionListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        SettingItem item = items.get(position);
        // Checked before the type code, so a plain item always gets the plain layout; its own type
        // is -1.
        if (item instanceof PlainSettingItem) {
            return VIEW_PLAIN;
        }
        int type = item.getType();
        if (type == SettingItem.TYPE_DIVIDER) {
            return VIEW_DIVIDER;
        } else if (type >= 1 && type <= 5) {
            return VIEW_SWITCH;
        } else if (type >= 7 && type <= 9) {
            return VIEW_ENABLED_SWITCH;
        } else if (type >= 16 && type <= 19) {
            return VIEW_ACTION;
        } else if (type == 20) {
            return VIEW_CHECKBOX_LINK;
        }
        // Every other code, for example 6, 12 or 101, becomes a clickable row.
        return VIEW_CLICKABLE;
    }

    @Override
    public BaseHolders.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_DIVIDER:
                return new DividerViewHolder<>(inflater.inflate(R.layout.setting_item_divider, parent, false));
            case VIEW_SWITCH:
                // The switch, enabled switch and check box link holders share one check box layout
                // and differ only in holder class.
                return new SwitchItemViewHolder<>(inflater.inflate(R.layout.setting_item_checkbox, parent, false), listener);
            case VIEW_ENABLED_SWITCH:
                return new EnabledSwitchViewHolder<>(inflater.inflate(R.layout.setting_item_checkbox, parent, false), listener);
            case VIEW_CHECKBOX_LINK:
                return new CheckBoxLinkViewHolder<>(inflater.inflate(R.layout.setting_item_checkbox, parent, false), listener);
            case VIEW_ACTION:
                return new ActionItemViewHolder<>(inflater.inflate(R.layout.setting_item_action, parent, false), listener);
            case VIEW_PLAIN:
                // Plain rows get no listener, so they cannot report taps.
                return new PlainItemViewHolder(inflater.inflate(R.layout.setting_item_plain, parent, false));
            default:
                return new ClickableItemViewHolder<>(inflater.inflate(R.layout.setting_item_clickable, parent, false), listener);
        }
    }

    /**
     * The raw BaseViewHolder type makes this bind unchecked; it relies on onCreateViewHolder
     * having matched each holder to a fitting kind of item.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolders.BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }
}
