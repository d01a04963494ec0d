/*
 * Binds one member zone entry row: bind casts the adapter's item to ListItem and writes its title
 * into the single text view found when the holder is created. Display links carry their own text;
 * every other item type is mapped by titleOf to a fixed string resource.
 */
package com.torlanix.memberzone.v2.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.memberzone.v2.memberdata.ListItem;
import com.torlanix.module.base.views.adapter.BaseViewHolder;

/**
 * An entry row of the member zone: its title, with an arrow to what it opens.
 */
public final class MemberZoneItemViewHolder extends BaseViewHolder<Object> {

    private final TextView titleText;

    public MemberZoneItemViewHolder(View itemView) {
        super(itemView);
        // Looked up once here and reused every time this recycled row is bound again.
        titleText = (TextView) itemView.findViewById(R.id.memberzone_item_title);
    }

    @Override
    public void bind(Object data, int position) {
        // Any item that is not a ListItem fails here with a ClassCastException.
        ListItem item = (ListItem) data;
        if (item.type == ListItem.ItemType.DISPLAY_LINK) {
            titleText.setText(item.displayLinkData.getDisplayText());
        } else {
            // setText with an int treats it as a string resource id, so titleOf must always return
            // a resource id.
            titleText.setText(titleOf(item.type));
        }
    }

    private static int titleOf(ListItem.ItemType type) {
        switch (type) {
            case LOYALTY_POINT:
                return R.string.memberzone_loyalty_point;
            case POINT_EXCHANGE:
                return R.string.coupon_point_exchange_list_title;
            case CARD_MISSING_DATA:
            // Both card types show the same open-card present title.
            case CARD_INFORMATION:
                return R.string.memberzone_item_opencard_present;
            case BIRTHDAY_PRESENT:
                return R.string.memberzone_item_birthday_present;
            case REWARD_POINT:
                return R.string.memberzone_reward_point_title;
            case REGULAR_PURCHASE:
                return R.string.memberzone_item_regular_purchase;
            case MEMBER_BUTTON:
                return R.string.memberzone_fillmemberdata_title;
            case MEMBER_CARD:
                return R.string.memberzone_member_level_description;
            case CUSTOM_RULE:
                return R.string.memberzone_member_other_info;
            case INVOICE:
                return R.string.memberzone_item_invoice;
            case BROWSER:
                return R.string.memberzone_item_browser;
            case CHANGE_PASSWORD:
                return R.string.memberzone_change_password_title;
            // Every type not listed here falls back to the homepage title. That includes
            // DISPLAY_LINK, were it ever passed in, and any type added later.
            default:
                return R.string.memberzone_item_homepage;
        }
    }
}
