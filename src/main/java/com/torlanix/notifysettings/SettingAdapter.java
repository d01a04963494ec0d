/*
 * Shows SettingItem rows in a RecyclerView and turns taps into calls on ItemActionListener.
 * getItemViewType sorts each item into a divider, switch or clickable view type, and
 * onCreateViewHolder inflates the matching layout. RowHolder binds the item; on a tap it flips
 * switch rows and calls dispatch with the item's type code. The list and the listener are public
 * fields that callers set directly. Nothing here calls a notify method, so callers must tell the
 * adapter about changes themselves.
 */
package com.torlanix.notifysettings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.notifysettings.item.SettingItem;
import com.torlanix.setting.holder.DividerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the settings screen: section headers, switch rows and rows that open something. A tap
 * on a row is passed to {@link #listener} by the row's type.
 */
public final class SettingAdapter extends RecyclerView.Adapter<BaseHolders.BaseViewHolder<SettingItem>> {

    /** What the settings screen does when a row is tapped. */
    public interface ItemActionListener {
        void onCustomerServiceClick();

        void onPromotionClick();

        void onPriceDropClick();

        void onTradesOrderClick();

        void onECouponClick();

        void onEmailPromotionToggle();

        void onEmailPriceDropToggle();

        void onEmailTradesOrderToggle();

        void onSettingsClick();

        void onRefereeClick();

        void onNotificationClick();

        void onServiceDescriptionClick();

        void onClearCacheClick();

        void onAboutClick();

        void onHomePageArrangeClick();

        void onSmsPromoteClick();
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct within this adapter.
     */
    private static final int VIEW_DIVIDER = 0;
    private static final int VIEW_SWITCH = 1;
    private static final int VIEW_CLICKABLE = 2;

    /**
     * Read on every count and bind, so a change to the list shows only after the RecyclerView is
     * notified.
     */
    public List<SettingItem> items = new ArrayList<>();
    /**
     * May be null; dispatch then drops taps, while switch rows still flip their checked state.
     */
    public ItemActionListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        SettingItem item = items.get(position);
        // The divider test comes before the checkable test, so a divider never gets the switch
        // layout, even if it was built checkable.
        if (item.getType() == SettingItem.TYPE_DIVIDER) {
            return VIEW_DIVIDER;
        }
        // Every other row picks its layout from isCheckable alone, and its type code plays no
        // part; for example, a TYPE_ABOUT item built checkable would get the check box layout.
        return item.isCheckable() ? VIEW_SWITCH : VIEW_CLICKABLE;
    }

    @Override
    public BaseHolders.BaseViewHolder<SettingItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_DIVIDER:
                return new DividerViewHolder<>(inflater.inflate(R.layout.setting_item_divider, parent, false));
            case VIEW_SWITCH:
                return new RowHolder(inflater.inflate(R.layout.setting_item_checkbox, parent, false));
            // Covers VIEW_CLICKABLE and any unknown view type.
            default:
                return new RowHolder(inflater.inflate(R.layout.setting_item_clickable, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseHolders.BaseViewHolder<SettingItem> holder, int position) {
        // The holder does the work; both the divider holder and RowHolder take the SettingItem.
        holder.bind(items.get(position));
    }

    /** Passes a tap on the row of the given type to the listener. */
    void dispatch(int type) {
        if (listener == null) {
            return;
        }
        // Each known type code calls exactly one listener method; for example, TYPE_REFEREE (122)
        // calls onRefereeClick.
        switch (type) {
            case SettingItem.TYPE_PUSH_CUSTOMER_SERVICE:
                listener.onCustomerServiceClick();
                break;
            case SettingItem.TYPE_PUSH_PROMOTION:
                listener.onPromotionClick();
                break;
            case SettingItem.TYPE_PUSH_PRICE_DROP:
                listener.onPriceDropClick();
                break;
            case SettingItem.TYPE_PUSH_TRADES_ORDER:
                listener.onTradesOrderClick();
                break;
            case SettingItem.TYPE_PUSH_ECOUPON:
                listener.onECouponClick();
                break;
            case SettingItem.TYPE_EMAIL_PROMOTION:
                listener.onEmailPromotionToggle();
                break;
            case SettingItem.TYPE_EMAIL_PRICE_DROP:
                listener.onEmailPriceDropToggle();
                break;
            case SettingItem.TYPE_EMAIL_TRADES_ORDER:
                listener.onEmailTradesOrderToggle();
                break;
            case SettingItem.TYPE_SMS_PROMOTE:
                listener.onSmsPromoteClick();
                break;
            case SettingItem.TYPE_APP_SETTINGS:
                listener.onSettingsClick();
                break;
            case SettingItem.TYPE_REFEREE:
                listener.onRefereeClick();
                break;
            case SettingItem.TYPE_NOTIFICATION:
                listener.onNotificationClick();
                break;
            case SettingItem.TYPE_SERVICE_DESCRIPTION:
                listener.onServiceDescriptionClick();
                break;
            case SettingItem.TYPE_CLEAR_CACHE:
                listener.onClearCacheClick();
                break;
            case SettingItem.TYPE_ABOUT:
                listener.onAboutClick();
                break;
            case SettingItem.TYPE_HOME_PAGE_ARRANGE:
                listener.onHomePageArrangeClick();
                break;
            // Dividers and unknown codes, such as the -1 of PlainSettingItem, are ignored.
            default:
                break;
        }
    }

    /**
     * A row with a title, a summary and, on switch rows, a check box that shows the switch.
     */
    final class RowHolder extends BaseHolders.BaseViewHolder<SettingItem> {

        private final ImageView imageView;
        private final TextView titleView;
        private final TextView summaryView;
        private final CheckBox checkBox;

        RowHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.setting_item_imageview);
            titleView = (TextView) itemView.findViewById(R.id.setting_item_title_textview);
            summaryView = (TextView) itemView.findViewById(R.id.setting_item_summary_textview);
            checkBox = (CheckBox) itemView.findViewById(R.id.setting_item_checkbox);
            // The clickable layout has no check box, hence the null check. Turning off the box's
            // own clicks leaves the row listener below as the only place where a switch flips.
            if (checkBox != null) {
                checkBox.setClickable(false);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the first bind finds no item and does nothing.
                    if (item != null) {
                        // Switch rows show the new state at once; the screen rebuilds the rows
                        // from the stored switches once the change is settled.
                        if (checkBox != null && item.isCheckable()) {
                            item.setChecked(!item.isChecked());
                            checkBox.setChecked(item.isChecked());
                        }
                        // Called after the flip, so the listener sees the item already holding its
                        // new checked state.
                        dispatch(item.getType());
                    }
                }
            });
        }

        @Override
        public void bind(SettingItem item) {
            super.bind(item);
            // An icon id of 0 means no icon; the image view is then removed from the layout
            // instead of being left blank.
            if (item.getIconResId() != 0) {
                imageView.setImageResource(item.getIconResId());
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            titleView.setText(item.getTitle());
            String summary = item.getSummary();
            summaryView.setText(summary);
            // A null or empty summary collapses the line, so the title stands alone.
            summaryView.setVisibility(summary == null || summary.isEmpty() ? View.GONE : View.VISIBLE);
            // Rebinding a recycled holder resets the box from the item, so the state of a previous
            // row never stays on screen.
            if (checkBox != null) {
                checkBox.setChecked(item.isChecked());
            }
        }
    }
}
