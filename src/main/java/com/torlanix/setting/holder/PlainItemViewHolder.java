/*
 * Holds a plain settings row that has no views or click handling of its own; binding is whatever
 * BaseViewHolder does.
 */
package com.torlanix.setting.holder;

import android.view.View;

import com.torlanix.notifysettings.BaseHolders;
import com.torlanix.notifysettings.item.PlainSettingItem;

public final class PlainItemViewHolder
        extends BaseHolders.BaseViewHolder<PlainSettingItem> {

    public PlainItemViewHolder(View itemView) {
        super(itemView);
    }
}
